/*
 * Feeds a list view with message records, showing each record's title, time and info text in one
 * row. Rows are built from the caller's list, held by reference, and recycled through a view
 * holder stored as each row view's tag.
 */
package com.daldavan.qtg.adintercomsys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldavan.qtg.adintercomsys.R;
import com.daldavan.qtg.adintercomsys.modle.MessageListModel;

import java.util.List;

public class MsgListAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater mInflater;

    List<MessageListModel.BodyBean> mListInfo;

    public MsgListAdapter(Context context, List<MessageListModel.BodyBean> listInfo) {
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
        // A null convertView means no recycled row is available, so the layout is inflated, its
        // views are looked up once and the holder is attached as the tag; later calls that pass
        // that view reuse the holder.
        if(convertView == null){

            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.fragment_message_list_item,null);

            holder.mTitleText = convertView.findViewById(R.id.fmli_title);
            holder.mTimeText = convertView.findViewById(R.id.fmli_time);
            holder.mContentText = convertView.findViewById(R.id.fmli_content);
            holder.mSenderText = convertView.findViewById(R.id.fmli_sender);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // The texts are reset on each call because a recycled view still shows whatever record it
        // displayed before.
        holder.mTitleText.setText(mListInfo.get(position).title);
        holder.mTimeText.setText(mListInfo.get(position).ctime);
        holder.mContentText.setText(mListInfo.get(position).info);

        return convertView;
    }

    class ViewHolder{
        TextView mTitleText;
        TextView mTimeText;
        TextView mContentText;
        TextView mSenderText;
    }
}
