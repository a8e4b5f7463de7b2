/*
 * Shows account cards as alternating coloured card views with a masked card number. cardsList
 * starts empty and is changed through addAll, addData, removeData or clear, each of which calls
 * notifyDataSetChanged so the list redraws. getView reuses row views through a WalletHolder kept
 * in the view tag.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.AccountInfoBean;

import java.util.ArrayList;
import java.util.List;

public class WalletAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * addAll swaps this for the caller's list, so later changes made through this adapter act on
     * that same list object.
     */
    private List<AccountInfoBean.ExtremeCard> cardsList=new ArrayList<>();

    public WalletAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        return cardsList.size();
    }


    @Override
    public Object getItem(int position) {
        // With no cards this returns a boxed 0 instead of a card.
        Object obj=0;
        if (cardsList.size()>0){
            obj=cardsList.get(position);
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WalletHolder holder;
        if (convertView==null){
            holder=new WalletHolder();
            convertView=mLayoutInflater.inflate(R.layout.item_card_info,parent,false);
            holder.card_num= (TextView) convertView.findViewById(R.id.card_num);
            holder.account_money= (TextView) convertView.findViewById(R.id.account_money);
            holder.account_icon= (ImageView) convertView.findViewById(R.id.account_icon);
            holder.wallet_card_view= (CardView) convertView.findViewById(R.id.wallet_card_view);
            convertView.setTag(holder);
        }else{
            holder= (WalletHolder) convertView.getTag();
        }

        // Colours alternate by position: 0, 2, 4 get the yellow background and first icon, while
        // 1, 3, 5 get the blue one and second icon.
        if (position%2==0){
            int color=mContext.getResources().getColor(R.color.pure_yellow_color);
            holder.wallet_card_view.setCardBackgroundColor(color);
            holder.account_icon.setImageResource(R.drawable.mywallet_zhizun01_normal);
        }else{
            int color=mContext.getResources().getColor(R.color.blue_color);
            holder.wallet_card_view.setCardBackgroundColor(color);
            holder.account_icon.setImageResource(R.drawable.mywallet_zhizun02_normal);
        }

        AccountInfoBean.ExtremeCard itemData= (AccountInfoBean.ExtremeCard) getItem(position);
        if (itemData!=null){
            // bingKa needs at least six characters or substring throws; a 16-character number
            // shows its first 6 and last 4, with the middle 6 replaced by the fixed mask text.
            String cardNumPre=itemData.bingKa.substring(0,6);
            String cardNumEnd=itemData.bingKa.substring(itemData.bingKa.length()-4);

            holder.card_num.setText(cardNumPre+" **** ****** "+cardNumEnd);
            // The balance shown is the fixed text 0元 and is not read from itemData.
            holder.account_money.setText("0元");
        }

        return convertView;
    }


    public List<AccountInfoBean.ExtremeCard> getCardsList(){
        return cardsList;
    }

    public class WalletHolder{

        public TextView card_num;
        public TextView account_money;
        public ImageView account_icon,image;
        public CardView wallet_card_view;
    }

    public void clear(){
        // When cardsList is the caller's list from addAll, clearing it empties that list too.
        if (cardsList.size()>0){
            cardsList.clear();
        }
        notifyDataSetChanged();
    }

    public void addAll(List<AccountInfoBean.ExtremeCard> list){
        cardsList=list;
        notifyDataSetChanged();
    }

    public void addData(int position,AccountInfoBean.ExtremeCard item){
        // Inserts before position, which may range from 0 to the current size; anything else
        // throws IndexOutOfBoundsException.
        cardsList.add(position,item);
        notifyDataSetChanged();
    }

    public void removeData(int position) {

        cardsList.remove(position);
        notifyDataSetChanged();
    }
}
