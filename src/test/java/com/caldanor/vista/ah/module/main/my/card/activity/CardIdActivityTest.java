/*
 * Checks the ID card screen, which reads the name, card number, user type, role names and
 * certification from stored user info written before it starts.
 */
package com.caldanor.vista.ah.module.main.my.card.activity;

import android.content.Context;

import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** The electronic ID card, from what getUserInfo stored (its only caller, the old home MainFragment, is unused). */
public class CardIdActivityTest extends ScreenTestBase {

    @Test
    public void showsNameMaskedIdAndRoles() {
        loggedIn("138****5678");
        Context c = context();
        UserInfoManager.setName(c, "张三");
        UserInfoManager.setCardNum(c, "340104195001011234");
        UserInfoManager.setUserType(c, "1");
        UserInfoManager.setRoleNames(c, "军休干部,党员");
        UserInfoManager.setCertification(c, "1");

        CardIdActivity card = start(CardIdActivity.class);
        assertTrue(shows(card, "电子身份卡"));
        assertTrue(shows(card, "张三"));
        // The card number is shown masked down to its last four digits.
        assertTrue(shows(card, "******1234"));
        // The comma-separated role names are each found on their own.
        assertTrue(shows(card, "军休干部") && shows(card, "党员"));
    }
}
