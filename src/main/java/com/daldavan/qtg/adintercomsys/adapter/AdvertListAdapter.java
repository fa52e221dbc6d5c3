/*
 * Feeds a list view with advert records, filling six text fields per row from one record: title,
 * fee type, two count fields, a first-place field and status. The constructor keeps the caller's
 * list by reference, and getCount and getView read it at call time; each field is set as text as
 * it stands, with no formatting.
 */
package com.daldavan.qtg.adintercomsys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldavan.qtg.adintercomsys.R;
import com.daldavan.qtg.adintercomsys.modle.AdvertListModel;

import java.util.List;

public class AdvertListAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater mInflater;

    List<AdvertListModel.AdvertInfo> mListInfo;

    public AdvertListAdapter(Context context, List<AdvertListModel.AdvertInfo> listInfo) {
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

    /**
     * Reuses convertView when the list view supplies one and takes its cached text views from the
     * tag; otherwise it inflates the row layout and stores the six found views in a new holder.
     * All six fields are rewritten on every call, so a recycled row never keeps text from the
     * record it showed before.
     */
    public View getView(int position, View convertView, ViewGroup parent){

        ViewHolder holder;
        if(convertView == null){

            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.fragment_home_list_item,null);

            holder.mTitleText = convertView.findViewById(R.id.fhli_title);
            holder.mMoneyText = convertView.findViewById(R.id.fhli_money);
            holder.mClickText = convertView.findViewById(R.id.fhli_click);
            holder.mVisitText = convertView.findViewById(R.id.fhli_visity);
            holder.mWlayText = convertView.findViewById(R.id.fhli_waly);
            holder.mStatusText = convertView.findViewById(R.id.fhli_status);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        holder.mTitleText.setText(mListInfo.get(position).title);
        holder.mMoneyText.setText(mListInfo.get(position).feetype);
        holder.mClickText.setText(mListInfo.get(position).cnum);
        holder.mVisitText.setText(mListInfo.get(position).snum);
        holder.mWlayText.setText(mListInfo.get(position).thefirst);
        holder.mStatusText.setText(mListInfo.get(position).status);

        return convertView;
    }

    /**
     * Caches a row's text views so findViewById runs only when that row view is first inflated.
     */
    class ViewHolder{
        TextView mTitleText;
        TextView mMoneyText;
        TextView mClickText;
        TextView mVisitText;
        TextView mWlayText;
        TextView mStatusText;
    }
}
