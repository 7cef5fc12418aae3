/*
 * Robolectric checks that the built app agrees with generated R and BuildConfig. One test maps
 * every id in each nested R class back to its resource type and entry name. Another compares
 * installed package info with BuildConfig. The last resolves the launcher intent, checks its
 * manifest theme, then starts MainActivity.
 */
package com.alnolin.mobile;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Context app = RuntimeEnvironment.getApplication();

  @Test
  public void everyIdInRNamesAResourceOfItsTypeAndName() throws Exception {
    Resources resources = app.getResources();
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        int id = field.getInt(null);
        // Style names contain dots, which R field names can't hold, so underscores become dots
        // again; field Theme_App_SplashScreen is checked against entry Theme.App.SplashScreen.
        String name = type == R.style.class ? field.getName().replace('_', '.') : field.getName();
        assertEquals(type.getSimpleName() + "/" + name,
            resources.getResourceTypeName(id) + "/" + resources.getResourceEntryName(id));
      }
    }
  }

  @Test
  public void packageCarriesBuildConfigIdentity() throws Exception {
    PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
    assertEquals(BuildConfig.APPLICATION_ID, info.packageName);
    assertEquals(BuildConfig.VERSION_CODE, info.getLongVersionCode());
    assertEquals(BuildConfig.VERSION_NAME, info.versionName);
  }

  @Test
  public void launcherOpensMainActivityUnderSplashThenAppTheme() throws Exception {
    PackageManager packageManager = app.getPackageManager();
    Intent launch = packageManager.getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
    assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
    // The manifest declares the splash theme; MainActivity's onCreate switches away from it, which
    // is checked below.
    assertEquals(R.style.Theme_App_SplashScreen,
        packageManager.getActivityInfo(launch.getComponent(), 0).theme);

    // setup() drives create, start and resume, so the setTheme call in onCreate has run before
    // getThemeResId is read.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    assertEquals(R.style.AppTheme, activity.getThemeResId());
    assertEquals(app.getString(R.string.app_name), activity.getTitle().toString());
  }
}
