/*
 * Robolectric tests of the reward screen as MainActivity launches it, run against an in-memory
 * rewards API server. Each test starts that server fresh from the default data file and routes the
 * app's HTTPS calls to it through a proxy. Each test launches with a user id and points, then
 * waits until the progress dialog of the API call closes. It then checks views, toasts, dialogs
 * and started intents. Because every test reloads the data, a claim made in one test never shows
 * up in another's history.
 */
package com.sk.zapak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.sk.zapak.api.RewardsApiServer;
import com.sk.zapak.reward.RewardFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RewardScreenTest {

    private RewardsApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new RewardsApiServer(RewardsApiServer.DEFAULT_DATA);
        // This sets JVM-wide proxy properties and the default socket factory, so it has to run
        // before any launch makes its first call.
        server.serveAsProxy();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * findViewHolderForAdapterPosition gives null for rows that have not been laid out, so the
     * list must pass through history() first.
     */
    private static String rowText(RecyclerView history, int row, int id) {
        return ((TextView) history.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    private static RecyclerView history(Activity activity) {
        RecyclerView history = activity.findViewById(R.id.withdraw_history_RV);
        // The list gets a fixed 1000x2000 measure and layout here so that view holders exist for
        // the rows the tests read.
        history.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        history.layout(0, 0, 1000, 2000);
        return history;
    }

    @Test
    public void screenShowsPointsConversionMinimumAndHistory() throws Exception {
        Activity activity = StartApp.launch("u1001", "1250");

        assertEquals("1200", text(activity, R.id.withdraw_point_txt));
        // The conversion and minimum texts come from the default data file, through the server's
        // get_withdraw_history answer.
        assertEquals("100 point = 10 Rs.", text(activity, R.id.withdraw_conversion_txt));
        assertEquals("Eligible Withdraw point-500", text(activity, R.id.minimum_point_txt));
        assertTrue(activity.findViewById(R.id.bannerad) instanceof AdView);
        RecyclerView history = history(activity);
        assertEquals(3, history.getAdapter().getItemCount());
        assertEquals("Asha Rao", rowText(history, 0, R.id.history_username_txt));
        assertEquals("50 Rs.", rowText(history, 0, R.id.history_amount_bt));
        assertEquals("2026-10-03 09:00:00", rowText(history, 0, R.id.history_date_txt));
        String[] words = {"Completed", "Rejected", "Pending"};
        // Matched to words by index, so row 1, "Rejected", must have the second colour.
        int[] colours = {0xFF4CAF50, 0xFFC52127, 0xFFFF9801};
        for (int row = 0; row < 3; row++) {
            TextView status = history.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.history_status_bt);
            assertEquals(words[row], status.getText().toString());
            assertEquals(colours[row], ((ColorDrawable) status.getBackground()).getColor());
        }
    }

    @Test
    public void loaderShowsWhileTheCallRunsAndAnAnswerNotOkToastsItsMessage() throws Exception {
        // There is no user_id extra, and the expected toast is the server's error for a request
        // without fb_id.
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("current_points", "900");
        // The activity is only created and started, not resumed, so the loader can be seen showing
        // while the call is still on its background thread.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).create().start();
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader instanceof ProgressDialog && loader.isShowing());

        Activity activity = controller.resume().visible().get();
        // Idles the main looper until the reply posted by ApiRequest closes the loader, sleeping
        // in between so the HTTP thread can finish.
        StartApp.awaitLoader();

        assertFalse(loader.isShowing());
        assertEquals("fb_id is missing", ShadowToast.getTextOfLatestToast());
        // After the failed call the screen shows 0, not the 900 points passed in.
        assertEquals("0", text(activity, R.id.withdraw_point_txt));
    }

    @Test
    public void claimIsCheckedPostedAndReloaded() throws Exception {
        // 499 is one below the minimum of 500, so the claim is expected to be refused with a toast
        // and to leave no dialog showing.
        Activity low = StartApp.launch("u1001", "499");
        low.findViewById(R.id.withdraw_claim_LL).performClick();
        assertEquals("Not enough point", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Activity activity = StartApp.launch("u1001", "1250");
        activity.findViewById(R.id.withdraw_claim_LL).performClick();
        Dialog claim = ShadowDialog.getLatestDialog();
        assertTrue(claim.isShowing());
        ((RadioButton) ((RadioGroup) claim.findViewById(R.id.paymentRadioGroup)).getChildAt(1)).setChecked(true);
        ((Spinner) claim.findViewById(R.id.code_picker)).setSelection(1);
        ((EditText) claim.findViewById(R.id.reward_phoneNo_ET)).setText("98765");
        ((EditText) claim.findViewById(R.id.reward_name_ET)).setText("Ravi Kumar");
        ((EditText) claim.findViewById(R.id.paymentDetailET)).setText("ravi@upi");
        // Five digits fail the form's number check, so the dialog stays open and no request is
        // sent.
        claim.findViewById(R.id.reward_claim_BT).performClick();
        assertEquals("Please Enter valid Number", ((EditText) claim.findViewById(R.id.reward_phoneNo_ET)).getError().toString());
        assertTrue(claim.isShowing());

        ((EditText) claim.findViewById(R.id.reward_phoneNo_ET)).setText("9876543210");
        claim.findViewById(R.id.reward_claim_BT).performClick();
        // Waits for the claim's reply, posted to the main looper, to close the loader.
        StartApp.awaitLoader();

        assertEquals("Submitted", ShadowToast.getTextOfLatestToast());
        assertFalse(claim.isShowing());
        assertEquals("0", text(activity, R.id.withdraw_point_txt));
        RecyclerView history = history(activity);
        assertEquals(4, history.getAdapter().getItemCount());
        assertEquals("Ravi Kumar", rowText(history, 3, R.id.history_username_txt));
        // The server sets the amount, not the app: 1200 points × 10 / 100 = 120, taking point 100
        // and amount 10 from the data, as "100 point = 10 Rs." shows.
        assertEquals("120 Rs.", rowText(history, 3, R.id.history_amount_bt));
        // The server stores status "0" for a new request, and the screen is expected to read it as
        // Pending.
        assertEquals("Pending", rowText(history, 3, R.id.history_status_bt));
        // Calls the server's answer method directly, without HTTP, to read back exactly what the
        // app posted.
        JSONObject stored = server.answer("p=get_withdraw_history", "{\"fb_id\":\"u1001\"}")
                .getJSONArray("msg").getJSONObject(0).getJSONArray("withdraw_history").getJSONObject(3);
        assertEquals("19876543210", stored.getString("phone_no"));
        assertEquals("UPI", stored.getString("type"));
        assertEquals("1200", stored.getString("point"));
    }

    @Test
    public void shareGivesAChooserForTheAppWithTheShortLink() throws Exception {
        Activity activity = StartApp.launch("u1001", "1250");

        activity.findViewById(R.id.share_whatsapp_IV).performClick();
        // Idling runs whatever the click posted to the main thread before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The stub link builder Base64-encodes the first 6 bytes of a SHA-256 digest: 6 × 8 bits /
        // 6 bits per character = 8 URL-safe characters, with no padding.
        assertTrue(text, text.matches("(?s).*Earn money https://share-link\\.example/[\\w-]{8}"));

        activity.findViewById(R.id.share_more_IV).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent more = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Without a package the share is open to any app, and the text must be identical, because
        // the stub gives the same short link for the same long link.
        assertNull(more.getPackage());
        assertEquals(text, more.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backArrowClosesTheScreen() throws Exception {
        Activity activity = StartApp.launch("u1001", "1250");
        // MainActivity puts the fragment in android.R.id.content, so it must be found there.
        assertTrue(((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof RewardFragment);

        activity.findViewById(R.id.reward_back_IV).performClick();

        // isFinishing turns true as soon as finish() is called, before Robolectric destroys the
        // activity.
        assertTrue(activity.isFinishing());
    }
}
