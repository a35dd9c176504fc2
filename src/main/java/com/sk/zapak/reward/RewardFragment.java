/*
 * Shows the user's reward balance and withdrawal history, lets them claim a withdrawal, and lets
 * them share an app invite link. onCreateView runs Load_add and init. init wires the buttons and
 * calls fetchHistoryData, which requests history. Parse_history_withdraw_data then fills
 * minEarningPoint, conversionPoint and validRewardedPoint and sets the list adapter. The claim
 * button opens the dialog only once minEarningPoint is known and the balance reaches it. The
 * dialog submits through Call_Api_For_rewardClaim, and Parse_req_withdraw_data then lowers
 * userCurrentPoint and fetches history again. onDetach tells the optional Fragment_Callback that
 * the screen is gone.
 */
package com.sk.zapak.reward;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.rilixtech.widget.countrycodepicker.Country;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.sk.zapak.R;
import com.sk.zapak.SimpleClasses.ApiRequest;
import com.sk.zapak.SimpleClasses.Callback;
import com.sk.zapak.SimpleClasses.Fragment_Callback;
import com.sk.zapak.SimpleClasses.Functions;
import com.sk.zapak.SimpleClasses.Variables;
import com.sk.zapak.reward.model.WithdrawHistory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardFragment extends Fragment {
    /**
     * Argument keys used by newInstance and copied into mParam1/mParam2 in onCreate; nothing else
     * in this class reads those two fields.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "RewardFragment";
    private String mParam1;
    private String mParam2;
    Fragment_Callback fragment_callback;
    private ImageView reward_back_IV;
    private Context mContext;
    private TextView withdraw_point_txt;
    private TextView withdraw_conversion_txt;
    LinearLayout withdraw_claim_LL;
    ImageView share_more_IV, share_fb_IV, share_insta_IV, share_whatsapp_IV;
    RecyclerView withdraw_history_RV;
    /**
     * Filled from the server by Parse_history_withdraw_data; minEarningPoint stays null until the
     * first successful history response, which the claim click handler relies on.
     */
    private String minEarningPoint, conversionPoint, conversionAmount;
    private TextView minimum_point_txt;

    //claim dialog
    private String userCurrentPoint = "0";
    /**
     * The same list instance is cleared and refilled on every history parse and handed to each new
     * adapter.
     */
    private List<WithdrawHistory> rewardedWithdrawHistoryList = new ArrayList<>();
    private RewardHistoryAdapter rewardHistoryAdapter;
    Dialog rewardClaimDialog;
    CountryCodePicker codePicker;
    EditText reward_phoneNo_ET, reward_name_ET, paymentDetailET;
    Button reward_claim_BT;
    ImageView reward_claim_back_IV;
    RadioGroup paymentRadioGroup;
    RadioButton selectedRadioButton;
    /**
     * The balance rounded down to a multiple of conversionPoint. It is sent as the claim amount
     * and subtracted from userCurrentPoint (a decimal string, default "0") after a successful
     * claim.
     */
    private int validRewardedPoint;

    /**
     * Root of the inflated layout; onStart and init look up views in it, so onCreateView must have
     * run first.
     */
    View view;
    AdView adView;
    InterstitialAd mInterstitialAd;

    public RewardFragment() {


        // Required empty public constructor
    }


    /**
     * Stores the callback that onDetach notifies; a fragment built with the empty constructor
     * leaves it null, which onDetach checks.
     */
    @SuppressLint("ValidFragment")
    public RewardFragment(Fragment_Callback fragment_call_back) {


        this.fragment_callback = fragment_call_back;

    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so each return to this screen requests a fresh banner ad.
        adView = view.findViewById(R.id.bannerad);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Stores only param1/param2; it does not set "current_points", so init keeps the "0" balance
     * unless a caller adds that argument.
     */
    public static RewardFragment newInstance(String param1, String param2) {
        RewardFragment fragment = new RewardFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for toasts, dialogs, resources and API calls; onAttach runs before onCreateView, so
        // Load_add and init can use it.
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_reward, container, false);
        // Loads the interstitial before the views are wired; it needs only mContext, not the
        // layout.
        Load_add();
        init();
        return view;
    }

    private void init() {
        // Reads the balance each time the view is built; without the argument it stays "0", so any
        // positive minimum blocks the claim.
        if (getArguments() != null && getArguments().getString("current_points") != null) {
            userCurrentPoint = getArguments().getString("current_points");
            Log.e(TAG, "init: userCurrentPoint " + userCurrentPoint);
        }
        withdraw_point_txt = view.findViewById(R.id.withdraw_point_txt);
        withdraw_conversion_txt = view.findViewById(R.id.withdraw_conversion_txt);
        withdraw_claim_LL = view.findViewById(R.id.withdraw_claim_LL);
        withdraw_history_RV = view.findViewById(R.id.withdraw_history_RV);
        minimum_point_txt = view.findViewById(R.id.minimum_point_txt);

        share_whatsapp_IV = view.findViewById(R.id.share_whatsapp_IV);
        share_fb_IV = view.findViewById(R.id.share_fb_IV);
        share_insta_IV = view.findViewById(R.id.share_insta_IV);
        share_more_IV = view.findViewById(R.id.share_more_IV);
        // Must follow the four findViewById calls above, since shareApp attaches listeners to
        // those views.
        shareApp();


        reward_back_IV = view.findViewById(R.id.reward_back_IV);
        reward_back_IV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes this fragment synchronously, which leads to onDetach and the callback
                // notification.
                getParentFragmentManager().beginTransaction().remove(RewardFragment.this).commitNow();
            }
        });


        //fetch history data
        fetchHistoryData();

        // Ignores taps until history has loaded, then compares the balance with the server
        // minimum.
        withdraw_claim_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // minimum point is only known once the history has loaded
                if (TextUtils.isEmpty(minEarningPoint)) {
                    return;
                }

                // Both strings must be plain integers for parseInt. Example: minimum "500" and
                // balance "320" shows the toast; balance "650" opens the dialog.
                int mMinPoint = Integer.parseInt(minEarningPoint);
                if (Integer.parseInt(userCurrentPoint) < mMinPoint) {
                    Toast.makeText(mContext, "Not enough point", Toast.LENGTH_SHORT).show();
                } else {
                    showRewardClaimDialog();
                }
            }
        });
    }

    /**
     * Each icon passes a tag that shareToOtherApp matches by substring to choose the target app.
     */
    private void shareApp() {
        share_whatsapp_IV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareAppLink("whatsapp");
            }
        });
        share_fb_IV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareAppLink("facebook");
            }
        });
        share_insta_IV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareAppLink("insta");
            }
        });
        share_more_IV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareAppLink("more");
            }
        });
    }

    /**
     * Builds the invite text and sends it on. A first dynamic link is built and only logged. The
     * real share path assembles a long link carrying the user id, package name, title and
     * description, and asks Firebase Dynamic Links to shorten it asynchronously. On success the
     * short link is appended to the message and passed to shareToOtherApp. On failure only a log
     * line is written and nothing is shown to the user.
     */
    private void shareAppLink(String shareFrom) {
        //APP Link
        String domain_url = mContext.getResources().getString(R.string.dynamic_link_url);

        // Built synchronously and used only in the log line below; the shared link comes from the
        // second builder.
        DynamicLink dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse("http://rewards-app.example/"))
                .setDomainUriPrefix(domain_url)
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder()
                        .build())
                .buildDynamicLink();

        Log.e("main", "  Long refer " + dynamicLink.getUri());


        String custid = Variables.user_id;

        String appname = mContext.getResources().getString(R.string.app_name);
        // The inner store URL is passed through Uri.encode because its own "?" and "&" would
        // otherwise split into top-level parameters of the outer link; the user id travels inside
        // that encoded value.
        String dynamicUri = "https://share-link.example/?link=" + Uri.encode("https://play.google.com/store/apps/details?id=com.sk.zapak&custid=" + custid) + "&apn=" + mContext.getPackageName() + "&st=" + appname + "&sd=* zapak\u00A0\u00A0\uD83C\uDDEE\uD83C\uDDF3 100%\u00A0\u00A0\uD83C\uDDEE\uD83C\uDDF3\u00A0friendly App\nDownload, Support & Share\u00A0\uD83C\uDDE9\uD83C\uDDF4\n and Earn money";
        Log.e("mainactivity", "sharelink - " + dynamicUri);


        // Shortening runs asynchronously; shareFrom is captured for the completion callback, which
        // runs later.
        FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLongLink(Uri.parse(dynamicUri))
                .buildShortDynamicLink()
                .addOnCompleteListener(new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        if (task.isSuccessful()) {
                            // Short link created
                            Uri shortLink = task.getResult().getShortLink();

                            Log.e("main ", "short link " + shortLink.toString());
                            String share = "* zapak\u00A0\u00A0\uD83C\uDDEE\uD83C\uDDF3 100%\u00A0\u00A0\uD83C\uDDEE\uD83C\uDDF3\u00A0friendly App\nDownload, Support & Share\u00A0\uD83C\uDDE9\uD83C\uDDF4\n and Earn money " +shortLink.toString();
                            shareToOtherApp(shareFrom, share);

                        } else {
                            // Error
                            Log.e("main", " error " + task.getException());
                        }
                    }
                });
    }

    //sharing the app link
    private void shareToOtherApp(String shareType, String shareData) {
        // Matching uses contains, so any tag containing these substrings picks that branch. The
        // first three branches pin the intent to one app package. Any exception from starting the
        // chooser is only printed.
        if (shareType.contains("whatsapp")) {
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.setPackage("com.whatsapp");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareData);
                startActivity(Intent.createChooser(shareIntent, "Share App & Earn "));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (shareType.contains("facebook")) {
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.setPackage("com.facebook.katana");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareData);
                startActivity(Intent.createChooser(shareIntent, "Share App & Earn "));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (shareType.contains("insta")) {
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.setPackage("com.instagram.android");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareData);
                startActivity(Intent.createChooser(shareIntent, "Share App & Earn "));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // No package is set here, so the chooser lists every app that accepts text/plain.
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareData);
                startActivity(Intent.createChooser(shareIntent, "Share App & Earn "));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Installs a new layout manager on each call, including the refresh after a successful claim,
     * and then requests the history.
     */
    private void fetchHistoryData() {
        // Set layout manager to RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        withdraw_history_RV.setLayoutManager(linearLayoutManager);

        //calling the api
        Call_Api_For_WithdrawHistory(Variables.user_id);
    }

    private void showRewardClaimDialog() {
        // A new dialog and new view references are created on every open, replacing the previous
        // ones held in the fields.
        rewardClaimDialog = new Dialog(mContext, android.R.style.Theme_Light);
        rewardClaimDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View dialogView = layoutInflater.inflate(R.layout.layout_claim_reward, null, false);
        rewardClaimDialog.setContentView(dialogView);


        //Initializing views
        paymentRadioGroup = dialogView.findViewById(R.id.paymentRadioGroup);
        reward_claim_back_IV = dialogView.findViewById(R.id.reward_claim_back_IV);
        codePicker = dialogView.findViewById(R.id.code_picker);
        reward_phoneNo_ET = dialogView.findViewById(R.id.reward_phoneNo_ET);
        reward_name_ET = dialogView.findViewById(R.id.reward_name_ET);
        paymentDetailET = dialogView.findViewById(R.id.paymentDetailET);

        reward_claim_BT = dialogView.findViewById(R.id.reward_claim_BT);

        reward_claim_back_IV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rewardClaimDialog.dismiss();
            }
        });

        // Keeps selectedRadioButton in step with the checked option; the claim handler reads its
        // label as the payment type.
        paymentRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                int selectedId = radioGroup.getCheckedRadioButtonId();
                selectedRadioButton = dialogView.findViewById(selectedId);
                Log.e(TAG, "onCheckedChanged: selected radio button " + selectedRadioButton.getText());
            }
        });

        //Interface to get country selected by CCP.
        codePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected(Country selectedCountry) {
                Log.e(TAG, "onCountrySelected: " + selectedCountry);
            }
        });

        reward_claim_BT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submits only after checkAllEmptyValues passes, which requires a checked payment
                // option.
                if (checkAllEmptyValues()) {
                    //Calling the request withdraw api
                    String selectedPaymentType = selectedRadioButton.getText().toString();
                    // Country code and number are joined with no separator. Example: code "91" and
                    // number "9876543210" give "919876543210".
                    String selectedNumber = codePicker.getSelectedCountryCode() + reward_phoneNo_ET.getText().toString().trim();
                    String selectedName = reward_name_ET.getText().toString().trim();
                    String paymentDetail = paymentDetailET.getText().toString().trim();
                    // Sends the amount computed by the last history parse, not the raw balance.
                    Call_Api_For_rewardClaim(Variables.user_id, String.valueOf(validRewardedPoint), selectedPaymentType, selectedNumber, selectedName, paymentDetail);
                }
            }
        });

        rewardClaimDialog.show();

    }

    //calling api to fetch user withdraw history data
    private void Call_Api_For_WithdrawHistory(String userId) {
        Log.e(TAG, "Call_Api_For_WithdrawHistory: id is " + userId);
        JSONObject parameters = new JSONObject();
        try {
            // The server identifies the user under the "fb_id" key.
            parameters.put("fb_id", userId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The loader is shown before the request and cancelled in the response callback before
        // parsing.
        Functions.Show_loader(mContext, true, true);
        ApiRequest.Call_Api(mContext, "https://rewards-app.example/API/home.php?p=get_withdraw_history", parameters, new Callback() {
            @Override
            public void Responce(String resp) {
                Functions.cancel_loader();
                Parse_history_withdraw_data(resp);
            }
        });
    }

    private void Parse_history_withdraw_data(String resp) {
        Log.e(TAG, "Parse_history_withdraw_data: resp is " + resp);
        // The list is cleared first, so a non-200 or malformed response leaves it empty.
        rewardedWithdrawHistoryList.clear();
        try {
            JSONObject jsonObject = new JSONObject(resp);
            String code = jsonObject.optString("code");
            // optString returns "" when "code" is missing, so such a response takes the else
            // branch.
            if (code.equals("200")) {
                JSONArray jsonArray = jsonObject.getJSONArray("msg");
                // Only the first element of "msg" is used; it carries both the conversion settings
                // and the nested history array.
                JSONObject msgJsonObject = jsonArray.getJSONObject(0);
                Log.e(TAG, "Parse_history_withdraw_data: " + msgJsonObject);
                Log.e(TAG, "Parse_history_withdraw_data withdraw_history: " + msgJsonObject.get("withdraw_history"));
                // optString gives "" for missing keys, and the labels below show that empty text.
                minEarningPoint = msgJsonObject.optString("minimum_earning_point");//min point
                conversionPoint = msgJsonObject.optString("point");
                conversionAmount = msgJsonObject.optString("amount");

                //now set the value to the view
                minimum_point_txt.setText("Eligible Withdraw point-" + minEarningPoint);
                withdraw_conversion_txt.setText(conversionPoint + " point = " + conversionAmount + " Rs.");

                //logic to withdraw valid point: round down to a multiple of the conversion point
                int currentPoint = Integer.parseInt(userCurrentPoint);
                validRewardedPoint = currentPoint % Integer.parseInt(conversionPoint);
                validRewardedPoint = currentPoint - validRewardedPoint;
                withdraw_point_txt.setText(String.valueOf(validRewardedPoint));

                Log.e(TAG, "Parse_history_withdraw_data: minimum_earning_point " + minEarningPoint);
                // getJSONArray throws if the key is missing; the catch below then skips building
                // the adapter, but the labels set above stay.
                JSONArray withdrawHistoryArray = msgJsonObject.getJSONArray("withdraw_history");
                for (int i = 0; i < withdrawHistoryArray.length(); i++) {
                    JSONObject historyJsonObject = withdrawHistoryArray.optJSONObject(i);
                    WithdrawHistory withdrawHistory = new WithdrawHistory();
                    withdrawHistory.point = historyJsonObject.optString("point");
                    withdrawHistory.amount = historyJsonObject.optString("amount");
                    withdrawHistory.type_details = historyJsonObject.optString("type_details");
                    withdrawHistory.user_name = historyJsonObject.optString("user_name");
                    withdrawHistory.request_date = historyJsonObject.optString("request_date");
                    withdrawHistory.status = historyJsonObject.optString("status");
                    withdrawHistory.status_update_time = historyJsonObject.optString("status_update_time");
                    rewardedWithdrawHistoryList.add(withdrawHistory);
                }

                //now passing the list to the adapter and set the adapter to recyclerview
                rewardHistoryAdapter = new RewardHistoryAdapter(mContext, rewardedWithdrawHistoryList);
                withdraw_history_RV.setAdapter(rewardHistoryAdapter);


            } else {
                // A non-200 response shows the server's "msg" text as a toast.
                Toast.makeText(mContext, "" + jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //calling the request withdraw api
    private void Call_Api_For_rewardClaim(String fb_id, String point, String selectedPayType, String phone, String user_name, String payTypeDetail) {
        // Field names follow the server's withdraw request keys; point is the rounded
        // validRewardedPoint.
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("fb_id", fb_id);
            parameters.put("user_name", user_name);
            parameters.put("phone_no", phone);
            parameters.put("point", point);
            parameters.put("type", selectedPayType);
            parameters.put("type_details", payTypeDetail);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Functions.Show_loader(mContext, true, true);
        // The endpoint URL comes from Variables, unlike the history request, which uses an inline
        // URL.
        ApiRequest.Call_Api(mContext, Variables.requestWithdraw, parameters, new Callback() {
            @Override
            public void Responce(String resp) {
                Functions.cancel_loader();
                Parse_req_withdraw_data(resp);
            }
        });
    }

    /**
     * On code "200" it confirms, lowers the local balance, closes the dialog and reloads history;
     * otherwise it shows the server message and leaves the dialog open.
     */
    private void Parse_req_withdraw_data(String resp) {
        try {
            JSONObject jsonObject = new JSONObject(resp);
            String code = jsonObject.optString("code");
            if (code.equals("200")) {
                JSONArray jsonArray = jsonObject.getJSONArray("msg");
                JSONObject msgJsonObject = jsonArray.getJSONObject(0);
                Log.e(TAG, "Parse_req_withdraw_data: " + msgJsonObject);
                Toast.makeText(mContext, "Submitted", Toast.LENGTH_SHORT).show();
                // The balance is updated locally, not read back from the server. Example: 1250 -
                // 1200 = 50.
                userCurrentPoint = String.valueOf(Integer.parseInt(userCurrentPoint) - validRewardedPoint);
                rewardClaimDialog.dismiss();

                // The reload recomputes validRewardedPoint from the new balance. Example: 50 % 100
                // = 50, so 50 - 50 = 0.
                fetchHistoryData();

            } else {
                Toast.makeText(mContext, "" + jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order and stop at the first failure, which gives a field error or a toast. The
     * phone must be at least 10 characters after trimming, country code not counted. Name and
     * detail are trimmed, so whitespace-only input is rejected; the length < 1 checks add nothing
     * beyond isEmpty.
     */
    private boolean checkAllEmptyValues() {
        String phoneNumber = reward_phoneNo_ET.getText().toString().trim();
        String paymentDetail = paymentDetailET.getText().toString().trim();
        String paymentHolderName = reward_name_ET.getText().toString().trim();
        if (paymentRadioGroup.getCheckedRadioButtonId() == View.NO_ID) {
            Toast.makeText(mContext, "Please select Payment Type", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(phoneNumber)) {
            reward_phoneNo_ET.setError("Please Enter phone Number");
            return false;
        } else if (phoneNumber.length() < 10) {
            reward_phoneNo_ET.setError("Please Enter valid Number");
            return false;
        } else if (TextUtils.isEmpty(paymentHolderName) || paymentHolderName.length() < 1) {
            reward_name_ET.setError("Please Enter Payment Holder name");
            return false;
        } else if (TextUtils.isEmpty(paymentDetail) || paymentDetail.length() < 1) {
            Toast.makeText(mContext, "Please enter payment detail ", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onDetach() {
        // An empty bundle is passed, so the only signal to the callback is that this screen is
        // detaching.
        if (fragment_callback != null) {
            Bundle bundle = new Bundle();
            fragment_callback.Responce(bundle);
        }
        super.onDetach();
    }


    /**
     * Creates and loads an interstitial with the ad unit from resources. The listener reloads it
     * after each close so another ad is ready.
     */
    public void Load_add() {

        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(mContext.getResources().getString(R.string.my_Interstitial_Add));

        final AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A new request after close, because a shown interstitial is not shown again.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

}
