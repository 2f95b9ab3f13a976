/*
 * Checks that the about screen shows the installed version, which is set in the package manager
 * before the screen starts and shown with a V prefix.
 */
package com.caldanor.vista.ah.module.main.my.about;

import com.caldanor.vista.ah.ScreenTestBase;

import org.junit.Test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About the client (关于客户端; no caller in the tree): the installed version. */
public class AboutActivityTest extends ScreenTestBase {

    @Test
    public void showsTheVersion() {
        // The version must be in place before start, because the screen reads it when it opens.
        shadowOf(context().getPackageManager()).getInternalMutablePackageInfo(context().getPackageName()).versionName = "2.3.1";
        AboutActivity about = start(AboutActivity.class);
        assertTrue(shows(about, "关于客户端"));
        assertTrue(shows(about, "V2.3.1"));
    }
}
