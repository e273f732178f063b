/*
 * Starts free trainings from home, either from the swiped training cards or from a case's
 * introduction, and checks every extra handed to TrainingDetailsActivity. The test class pins a
 * 411x891dp screen, which gives row() and the card scroll a fixed width. openRecord asks the stub
 * for this case's startTrain record after the app has started the training. Because an open
 * training is resumed rather than begun again, that record must equal the one the app passed on.
 * The logged-out test checks that starting redirects to login and that the uid stays empty.
 */
package com.telvoto.ThinkingTrain.discovery;

import static com.telvoto.ThinkingTrain.discovery.Discovery.awaitStarted;
import static com.telvoto.ThinkingTrain.discovery.Discovery.home;
import static com.telvoto.ThinkingTrain.TestBackend.logIn;
import static com.telvoto.ThinkingTrain.TestBackend.open;
import static com.telvoto.ThinkingTrain.discovery.Discovery.row;
import static com.telvoto.ThinkingTrain.discovery.Discovery.text;
import static com.telvoto.ThinkingTrain.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.telvoto.ThinkingTrain.MainActivity;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.TestBackend;
import com.telvoto.ThinkingTrain.ui.activities.account.LoginActivity;
import com.telvoto.ThinkingTrain.ui.activities.training.Case_introductionActivity;
import com.telvoto.ThinkingTrain.ui.activities.training.TrainingCardActivity;
import com.telvoto.ThinkingTrain.ui.activities.training.TrainingDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import me.sunlight.sdk.common.util.Utils;
import stubs.backend.BackendServer;

/** Starting a free training from home: the training cards (TrainingCardActivity) and a case's introduction. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class TrainingStartTest {
    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        main = home();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The learn record that startTrain gives now for this case: an open training is resumed, not begun again. */
    private String openRecord(String caseId) {
        JsonObject q = new JsonObject();
        q.addProperty("act", "startTrain");
        q.addProperty("uid", "1");
        q.addProperty("case_bank_id", caseId);
        // The learn record id is read from the reply's data object.
        return server.call(q).getAsJsonObject("data").get("learn_records_id").getAsString();
    }

    private void assertTrainingOf(Intent training, String caseId) {
        // A free training has no task, so its id is the empty string.
        assertEquals("", training.getStringExtra("DELIVERY_ID_KEY"));
        assertEquals(caseId, training.getStringExtra("DELIVERY_CASEID_KEY"));
        // This runs after the app's own startTrain, so it asks for the record that is already
        // open.
        assertEquals(openRecord(caseId), training.getStringExtra("DELIVERY_LEARN_RECORD_KEY"));
        assertEquals("2", training.getStringExtra("DELIVERY_FINAL_ZD_KEY"));
        assertEquals("[]", training.getStringExtra("DELIVERY_WENZHEN_LIST_KEY"));
        // The portrait URL is built from the case id; for case "2" it is base + "/img/p2.png".
        assertEquals(server.baseUrl() + "/img/p" + caseId + ".png", training.getStringExtra("DELIVERY_PORTVIEW_KEY"));
        // Only trainings started from a task set this flag.
        assertFalse(training.getBooleanExtra("DELIVERY_FROM_TASK", false));
    }

    @Test
    public void swipedTrainingCardStartsATrainingOfItsCase() {
        logIn(server);
        main.findViewById(R.id.iv_training).performClick();
        TrainingCardActivity cards = open(main, TrainingCardActivity.class);
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // The second card is case 2, 发热、咳嗽5天.
        assertEquals("发热、咳嗽5天", text(row(list, 1), R.id.item_tv_desc));
        // A swipe: the snap helper settles the second card in the middle.
        View second = row(list, 1);
        // The scroll distance is the card's centre minus the list's centre. For left 300, right
        // 700 and width 400, it scrolls (300 + 700 - 400) / 2 = 300.
        list.scrollBy((second.getLeft() + second.getRight() - list.getWidth()) / 2, 0);
        cards.findViewById(R.id.btn_start).performClick();
        // Start uses the centred card, so the training is of case "2".
        assertTrainingOf(awaitStarted(cards, TrainingDetailsActivity.class), "2");
    }

    @Test
    public void caseIntroductionFromHomeStartsATraining() {
        logIn(server);
        RecyclerView featured = main.findViewById(R.id.case_recycler);
        // The featured list on home must hold its 3 cases before a row is tapped; row 0 is case 1.
        waitFor(() -> featured.getAdapter().getItemCount() == 3);
        row(featured, 0).performClick();
        Case_introductionActivity intro = open(main, Case_introductionActivity.class);
        View start = intro.findViewById(R.id.start_Button);
        // The start button only shows once the case details have loaded.
        waitFor(() -> start.getVisibility() == View.VISIBLE);
        assertTrue(text(intro.getWindow().getDecorView(), R.id.item_tv_desc).startsWith("男性，58岁"));
        start.performClick();
        Intent training = awaitStarted(intro, TrainingDetailsActivity.class);
        assertTrainingOf(training, "1");
        // This comes only from the introduction, so assertTrainingOf leaves it out.
        assertEquals("1", training.getStringExtra("DELIVERY_IS_SHOW"));
    }

    @Test
    public void loggedOutUserIsSentToLoginInsteadOfStarting() {
        // No logIn here, so the user stays logged out.
        RecyclerView featured = main.findViewById(R.id.case_recycler);
        waitFor(() -> featured.getAdapter().getItemCount() == 3);
        row(featured, 2).performClick();
        Case_introductionActivity intro = open(main, Case_introductionActivity.class);
        View start = intro.findViewById(R.id.start_Button);
        waitFor(() -> start.getVisibility() == View.VISIBLE);
        start.performClick();
        awaitStarted(intro, LoginActivity.class);
        // No user id is set by the attempt.
        assertEquals("", Utils.getUid());
    }
}
