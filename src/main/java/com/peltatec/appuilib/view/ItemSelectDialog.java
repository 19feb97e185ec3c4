/*
 * A full-screen dialog offering two choices. initDialog fills the title and both labels and marks
 * the selected item. A click on either item dismisses the dialog and reports its index, 0 or 1, to
 * the listener. The cancel button and dialog_layout dismiss it without a report, and a click on
 * view_layout does nothing.
 */
package com.peltatec.appuilib.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatec.appuilib.R;
import com.peltatec.appuilib.util.MethodInvoke;

public class ItemSelectDialog extends Dialog implements View.OnClickListener{

    /**
     * Receives the chosen index; its Void return is ignored.
     */
    private MethodInvoke.Func1<Integer, Void> itemClickListener;
    private TextView titleTv;
    private TextView item1Tv;
    private TextView item2Tv;
    private ImageView style1SelTag;
    private ImageView style2SelTag;

    public ItemSelectDialog(Context context) {
        super(context, R.style.lock_dialog_style);
        setContentView(R.layout.dialog_item_select);
        Window window = getWindow();
        // 获取窗口属性
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        titleTv = (TextView) findViewById(R.id.title_tv);
        item1Tv = (TextView) findViewById(R.id.item1_txt);
        item2Tv = (TextView) findViewById(R.id.item2_txt);
        this.style1SelTag = (ImageView) findViewById(R.id.item1_select_tag);
        this.style2SelTag = (ImageView) findViewById(R.id.item2_select_tag);
        findViewById(R.id.dialog_layout).setOnClickListener(this);
        findViewById(R.id.view_layout).setOnClickListener(this);
        findViewById(R.id.item1).setOnClickListener(this);
        findViewById(R.id.item2).setOnClickListener(this);
        findViewById(R.id.dialog_btn_cancel).setOnClickListener(this);
    }

    /**
     * May stay null, in which case item clicks only dismiss the dialog.
     */
    public void setItemClickListener(MethodInvoke.Func1<Integer, Void> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() != R.id.view_layout) {
            // Dismisses first and then reports, so the callback runs with the dialog already
            // closing.
            dismiss();
            if(itemClickListener != null) {
                if(v.getId() == R.id.item1) {
                    itemClickListener.invoke(0);
                } else if(v.getId() == R.id.item2) {
                    itemClickListener.invoke(1);
                }
            }
        }
    }


    /**
     * 初始化对话框信息
     * @param title  对话框标题
     * @param items  选项
     * @param selectedId  已选中项的序号
     */
    public void initDialog(String title, String[] items, int selectedId){
        // 在已选择的项上显示选中标记
        if(selectedId == 0){
            style1SelTag.setImageResource(R.drawable.dialog_item_selected);
            style2SelTag.setImageResource(R.drawable.dialog_item_unselected);
        } else {
            style1SelTag.setImageResource(R.drawable.dialog_item_unselected);
            style2SelTag.setImageResource(R.drawable.dialog_item_selected);
        }
        titleTv.setText(title);
        // items needs at least two entries or this throws ArrayIndexOutOfBoundsException; extra
        // entries are ignored.
        item1Tv.setText(items[0]);
        item2Tv.setText(items[1]);
    }
}
