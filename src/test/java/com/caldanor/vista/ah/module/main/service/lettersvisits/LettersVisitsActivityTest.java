/*
 * Checks the letter-progress query screen. The first test stubs the progress endpoint and expects
 * the list to be filled from its paged request. The second opens the screen with a "state" extra
 * of false. It expects the empty placeholder and no progress request at all.
 */
package com.caldanor.vista.ah.module.main.service.lettersvisits;

import android.content.Intent;

import com.caldanor.vista.ah.ScreenTestBase;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 信访进度查询, opened from a letter notice (state false when the letter's status is 1). */
public class LettersVisitsActivityTest extends ScreenTestBase {

    /**
     * Progress endpoint; its request is both awaited for paging parameters and searched for to
     * prove it was not sent.
     */
    private static final String PROGRESS = APP + "letter/progress";

    @Test
    public void listsTheProgressOfTheUsersLetters() {
        loggedIn("13800000001");
        serve(PROGRESS, "[{\"REG_MAIN_APPEAL\":\"要求落实安置待遇\",\"ACCEPT_LETTER_DATE\":\"2024-02-20\",\"ACCEPT_STATE\":\"办理中\"}]");
        LettersVisitsActivity a = start(LettersVisitsActivity.class);
        waitFor("the letters", () -> shows(a, "要求落实安置待遇"));
        String request = awaitRequest(PROGRESS);
        // One large page of 100 is asked for, starting at page 1.
        assertTrue(request.contains("page=1") && request.contains("pageSize=100"));
        assertTrue(shows(a, "信访进度查询"));
        assertTrue(shows(a, "2024-02-20"));
        assertTrue(shows(a, "办理中"));
    }

    @Test
    public void aClosedLetterShowsNoDataWithoutAsking() {
        loggedIn("13800000001");
        // Requests made before this screen starts are counted and skipped, so only this screen's
        // traffic is checked below.
        int before = server.requests().size();
        LettersVisitsActivity a = start(LettersVisitsActivity.class,
                new Intent(context(), LettersVisitsActivity.class).putExtra("state", false));
        // Lets pending work run, so any request the screen would send is already logged before the
        // check.
        idle();
        assertTrue(shows(a, "暂无数据"));
        for (String r : server.requests().subList(before, server.requests().size())) {
            assertFalse(r.contains(PROGRESS));
        }
    }
}
