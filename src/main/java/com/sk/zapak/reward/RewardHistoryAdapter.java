/*
 * Binds withdrawal history rows to the layout_reward_history item view for a RecyclerView. Each
 * row shows the amount with a " Rs." suffix, the user name, a status label with its colour, and
 * the status update time. The adapter keeps a reference to the list it is given, so the fragment's
 * refill of that list is what it displays.
 */
package com.sk.zapak.reward;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sk.zapak.R;
import com.sk.zapak.reward.model.WithdrawHistory;

import java.util.List;

public class RewardHistoryAdapter extends RecyclerView.Adapter<RewardHistoryAdapter.RewardHistoryViewHolder> {

    private Context context;
    /**
     * Held by reference; the fragment clears and refills this same list on each history load.
     */
    private List<WithdrawHistory> withdrawHistoryList;

    public RewardHistoryAdapter(Context context, List<WithdrawHistory> withdrawHistoryList) {
        this.context = context;
        this.withdrawHistoryList = withdrawHistoryList;
    }

    @NonNull
    @Override
    public RewardHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_reward_history, parent, false);
        return new RewardHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RewardHistoryViewHolder holder, int position) {
        WithdrawHistory withdrawHistory = withdrawHistoryList.get(position);
        // Each field is written only when non-null, so a recycled holder keeps the earlier row's
        // text for any null field.
        if (withdrawHistory.getAmount() != null) {
            holder.history_amount_bt.setText(withdrawHistory.getAmount() + " Rs.");
        }
        if (withdrawHistory.getUser_name() != null) {
            holder.history_username_txt.setText(withdrawHistory.getUser_name());
        }
        if (withdrawHistory.getStatus() != null) {
            //0 pending, 1 completed, anything else rejected
            if (withdrawHistory.getStatus().equals("0")) {
                holder.history_status_bt.setText("Pending");
                holder.history_status_bt.setBackgroundColor(Color.parseColor("#FF9801"));
            } else if (withdrawHistory.getStatus().equals("1")) {
                holder.history_status_bt.setText("Completed");
                holder.history_status_bt.setBackgroundColor(Color.parseColor("#4CAF50"));
            } else {
                holder.history_status_bt.setText("Rejected");
                holder.history_status_bt.setBackgroundColor(Color.parseColor("#c52127"));
            }
        }
        if (withdrawHistory.getStatus_update_time() != null) {
            // Shows the status update time, not the request date, in the date slot.
            holder.history_date_txt.setText(withdrawHistory.getStatus_update_time());
        }
    }

    @Override
    public int getItemCount() {
        return withdrawHistoryList.size();
    }


    /**
     * Looks up the four child views once per inflated row so onBindViewHolder can reuse them.
     */
    public static class RewardHistoryViewHolder extends RecyclerView.ViewHolder {

        TextView history_username_txt, history_date_txt;
        Button history_amount_bt, history_status_bt;

        public RewardHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            history_username_txt = itemView.findViewById(R.id.history_username_txt);
            history_date_txt = itemView.findViewById(R.id.history_date_txt);
            history_amount_bt = itemView.findViewById(R.id.history_amount_bt);
            history_status_bt = itemView.findViewById(R.id.history_status_bt);

        }
    }
}
