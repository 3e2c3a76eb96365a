/*
 * Lists the cart entries held by the ShareCart singleton, showing each item's title, quantity and
 * preferential price, and lets the user change a quantity in a dialog. onShow loads mCacheData
 * from ShareCart and must run before initPrice, which reads that list, sums the three totals and
 * writes them back to ShareCart. Tapping a quantity opens the edit dialog, and MyTextWatcher flags
 * any typing in the static mChanged. Confirming stores the new number on the entity and in
 * ShareCart. If the flag is set, refreshUi redraws the list, recomputes the totals and reports
 * them to the PriceChangedListener.
 */
package com.share.imdroid.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.share.imdroid.R;
import com.share.imdroid.mode.RecomEntity;
import com.share.imdroid.order.ShareCart;
import com.share.imdroid.ui.widget.PriceChangedListener;
import com.share.imdroid.utils.StringUtil;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ShopCartAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;

    private ArrayList<RecomEntity> mCacheData;

    /**
     * Totals are rebuilt by initPrice: mPriceOld is the sum of price times quantity, mPriceCount
     * the sum of preferential price times quantity, and mPriceBack their difference.
     */
    private float mPriceBack;
    private float mPriceOld;
    private float mPriceCount;

    /**
     * Static, so every ShopCartAdapter instance shares one flag; the text watcher sets it on any
     * edit and refreshUi clears it.
     */
    private static boolean mChanged = false;
    private PriceChangedListener mListener;

    private DecimalFormat mDecimalFormat;

    public ShopCartAdapter(Context mContext, PriceChangedListener listener) {
        super();
        this.mContext = mContext;
        this.mListener = listener;
        // Two decimals with at least one integer digit, so 8 shows as "8.00" and 0.5 as "0.50".
        mDecimalFormat = new DecimalFormat("##0.00");
    }

    /**
     * Recomputes all three totals from scratch over the cached cart list, resetting them first so
     * repeated calls don't accumulate.
     */
    public void initPrice() {
        mPriceOld = 0;
        mPriceBack = 0;
        mPriceCount = 0;
        final int size = mCacheData.size();
        RecomEntity entity;
        for (int i = 0; i < size; i++) {
            entity = mCacheData.get(i);
            mPriceOld += entity.getPrice() * entity.getCartNum();
            mPriceCount += entity.getPreferentialPrice() * entity.getCartNum();
        }
        // Example: price 10, preferential 8, quantity 3 gives old 30, count 24 and back 6, the
        // saving.
        mPriceBack = mPriceOld - mPriceCount;
        ShareCart.getInstance().setPriceOld(mPriceOld);
        ShareCart.getInstance().setPriceBack(mPriceBack);
        ShareCart.getInstance().setPriceCount(mPriceCount);
    }

    @Override
    public int getCount() {
        return mCacheData == null ? 0 : mCacheData.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mCacheData == null ? null : mCacheData.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_widget_shopcart_item, parent, false);
            holder = new ItemViewHolder();
            holder.mTitle = (TextView) convertView.findViewById(R.id.id_groupitem_text);
            holder.mNumber = (TextView) convertView.findViewById(R.id.id_number_txt);
            holder.mPrice = (TextView) convertView.findViewById(R.id.id_price_txt);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        RecomEntity entity = (RecomEntity) getItem(position);
        holder.mTitle.setText(entity.getNewsTitle());
        holder.mNumber.setText(String.valueOf(entity.getCartNum()));
        holder.mPrice.setText(mDecimalFormat.format(entity.getPreferentialPrice()));

        // Recycled views keep old tags, so the position is reset on every bind; onClick reads it
        // to find the entity.
        holder.mNumber.setTag(position);
        holder.mNumber.setOnClickListener(this);

        return convertView;
    }

    public void onShow() {
        mCacheData = ShareCart.getInstance().getData();
        notifyDataSetChanged();
    }

    /**
     * The flag is cleared before the totals are recomputed and sent to the listener, so the next
     * dialog starts unchanged.
     */
    private void refreshUi() {
        notifyDataSetChanged();
        mChanged = false;
        initPrice();
        mListener.priceChanged(mPriceOld, mPriceBack, mPriceCount);
    }

    private void showEditDialog(final RecomEntity entity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle(R.string.shopcate_number_txt);

        final EditText text = new EditText(mContext);
        // A number input type limits the keyboard to digits, so parseInt below normally gets a
        // plain integer.
        text.setInputType(InputType.TYPE_CLASS_NUMBER);
        text.setText(String.valueOf(entity.getCartNum()));
        text.setSingleLine(true);
        text.requestFocus();
        MyTextWatcher textWatcher = new MyTextWatcher(text);
        text.addTextChangedListener(textWatcher);
        builder.setView(text);
        builder.setPositiveButton(R.string.btn_text_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String context = text.getText().toString().trim();
                // Empty input leaves the quantity untouched; trimming also strips the two spaces
                // the watcher puts in place of a leading zero, so "  5" parses as 5.
                if (!StringUtil.isNullOrEmpty(context)) {
                    int newNum = Integer.parseInt(context);
                    entity.setCartNum(newNum);
                    ShareCart.getInstance().updateCart(entity);
                    // The entity and cart are updated either way, but the list and totals refresh
                    // only when the watcher saw an edit.
                    if (mChanged) {
                        refreshUi();
                    }
                }
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(R.string.btn_text_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.id_number_txt) {
            // The tag is the row position set in getView.
            int position = (Integer) view.getTag();
            final RecomEntity entity = (RecomEntity) getItem(position);
            showEditDialog(entity);
        }
    }

    /**
     * Input longer than three characters shows a tip and deletes the character before the cursor,
     * or, with the cursor at the start, all after the third character.
     * A leading zero is removed from the field.
     */
    private class MyTextWatcher implements TextWatcher {

        private EditText mNumber;
        private CharSequence mTemp;// 临时变量
        private int editStart;
        private int editEnd;

        public MyTextWatcher(EditText mNumber) {
            super();
            this.mNumber = mNumber;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            mTemp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mChanged = true;
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = mNumber.getSelectionStart();// 返回输入框 cursor's start position.
            editEnd = mNumber.getSelectionEnd();// 返回选择范围的结束位置（如果有），否则返回 cursor's position.
            // Example: typing a fourth digit into "123" with the cursor at 4 deletes index 3,
            // leaving "123"; with the cursor at 0 everything from index 3 on is cut.
            if (mTemp.length() > 3) {
                Toast.makeText(mContext, R.string.shopcart_number_tip, Toast.LENGTH_SHORT).show();
                if (editStart > 0) {
                    s.delete(editStart - 1, editEnd);
                } else {
                    s.delete(3, s.length());
                }
                mNumber.setText(s);
            } else if(mTemp.length() > 0){
                String value = mTemp.toString();
                // A leading zero is dropped and the field reset to two spaces plus the rest, e.g.
                // "05" becomes "  5"; that text no longer starts with "0", so the rerun watcher
                // leaves it alone.
                if(value.startsWith("0", 0)){
                    value = value.substring(1);
                    mNumber.setText("  " + value);
                }
            }
        }
    }

    /**
     * Caches the row's views in the view tag so recycled rows skip findViewById.
     */
    private static class ItemViewHolder implements Serializable {
        private static final long serialVersionUID = 1L;
        private TextView mTitle;
        private TextView mPrice;
        private TextView mNumber;

    }

}
