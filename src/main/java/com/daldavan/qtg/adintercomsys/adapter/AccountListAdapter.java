/*
 * Feeds a list view with account records: each row shows a record's info text and its money
 * amount, turned from hundredths into a two-decimal figure whose sign and color depend on the
 * record's type. The list given to the constructor is held by reference and read directly for the
 * row count and row content. Each row view keeps its text views in a holder stored as its tag, so
 * a recycled view skips the lookups.
 */
package com.daldavan.qtg.adintercomsys.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldavan.qtg.adintercomsys.R;
import com.daldavan.qtg.adintercomsys.modle.AccountModel;

import java.text.DecimalFormat;
import java.util.List;

public class AccountListAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater mInflater;

    List<AccountModel.ListInfo> mListInfo;

    public AccountListAdapter(Context context, List<AccountModel.ListInfo> listInfo) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mListInfo = listInfo;
    }

    @Override
    public int getCount() {
        return mListInfo.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent){

        ViewHolder holder;
        if(convertView == null){

            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.fragment_message_list_item,null);

            holder.mTitleText = convertView.findViewById(R.id.fmli_title);
            holder.mMoneyText = convertView.findViewById(R.id.fmli_time);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        holder.mTitleText.setText(mListInfo.get(position).info);
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数

        // The amount string must parse as an int, or Integer.valueOf throws; it is held in
        // hundredths, so "1234" becomes 12.34 and is formatted as "12.34".
        double money = Integer.valueOf(mListInfo.get(position).money);
        money = money/100;

        // Type "2" marks a deduction and is shown with a minus sign; every other type value is
        // shown as an addition with a plus sign and a different color.
        if(mListInfo.get(position).type.equals("2")){

            holder.mMoneyText.setText("-"+ df.format(money) +"元");
            holder.mMoneyText.setTextColor(Color.parseColor("#60b772"));
        }else{
            holder.mMoneyText.setText("+"+ df.format(money) +"元");
            holder.mMoneyText.setTextColor(Color.parseColor("#d90306"));
        }


        return convertView;
    }

    class ViewHolder{
        TextView mTitleText;
        TextView mMoneyText;
    }
}
