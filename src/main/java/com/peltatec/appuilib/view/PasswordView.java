/*
 * A numeric keypad built on a three-column GridView of twelve square cells: digits 1 to 9, a
 * blank, 0 and another blank. Each cell's view carries its digit as a tag. The grid's click
 * listener passes that tag to the KeyInputListener, and blank cells have a null tag that is
 * skipped. Cell size is one fifth of the screen width, and the key background comes from the
 * key_bg attribute.
 */
package com.peltatec.appuilib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.peltatec.appuilib.R;

/**
 * 密码键盘类视图
 * 建立在GridView基础上
 * @see GridView
 * @see KeyInputListener
 */
public class PasswordView extends GridView {

	int keyBgSelector;
	KeyInputListener keyInputListener;

	public PasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PasswordViewStyleable);
		// A drawable reference. It defaults to password_key_bg_selector.
		this.keyBgSelector = ta.getResourceId(R.styleable.PasswordViewStyleable_key_bg, R.drawable.password_key_bg_selector);
		ta.recycle();
	    // For a 1080 px wide screen each cell is 216 px square.
	    int itemSideLength = getResources().getDisplayMetrics().widthPixels/5;
		setAdapter(new KeyboardAdapter(itemSideLength));
		setNumColumns(3);
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
                if(keyInputListener != null){
                    // The digit comes from the clicked cell's tag rather than its position; blanks
                    // carry null.
                    Integer key = (Integer) view.getTag();
                    if(key != null){
                        // The int that keyInput returns is ignored here.
                        keyInputListener.keyInput(key);
                    }
                }
            }
        });
	}
	
	public void setKeyInputListener(KeyInputListener listener){
		this.keyInputListener = listener;
	}
	
	class KeyboardAdapter extends BaseAdapter {

		int itemSideLength;
		
		public KeyboardAdapter(int sideLength) {
			this.itemSideLength = sideLength;
		}
		
		@Override
		public int getCount() {
			// Twelve cells in three columns make four rows.
			return 12;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = null;
			try {
					// Only newly inflated cells get layout params; recycled ones keep those they
					// already have.
					if(convertView == null) {
						convertView = LayoutInflater.from(getContext()).inflate(R.layout.password_key_item, null);
						// 配置Item布局参数
						AbsListView.LayoutParams alvLp = new AbsListView.LayoutParams(itemSideLength, itemSideLength);
						convertView.setLayoutParams(alvLp);
					}
					tv = (TextView) convertView.findViewById(R.id.password_key);
					// Positions 0 to 8 map to digits 1 to 9, positions 9 and 11 are blanks, and
					// position 10 is 0.
					if(position < 9) {
						tv.setText(String.valueOf(position + 1));
						tv.setBackgroundResource(keyBgSelector);
						// The tag is set on every call because a recycled view may still carry a
						// previous cell's tag.
						convertView.setTag(Integer.valueOf(position + 1));
						tv.setVisibility(View.VISIBLE);
					} else if(position == 9 || position == 11) {
						tv.setText("");
						// A null tag makes clicks on blank cells do nothing.
						convertView.setTag(null);
						tv.setBackgroundColor(0x00FFFFFF);
						tv.setVisibility(View.INVISIBLE);
					} else {
						tv.setText(String.valueOf(0));
						tv.setBackgroundResource(keyBgSelector);
						convertView.setTag(Integer.valueOf(0));
						tv.setVisibility(View.VISIBLE);
					}
					return convertView;
			} catch (Exception e) {
				e.printStackTrace();
				// 按布局查找View过程中出现异常，使用Code创建
				tv = new TextView(getContext());
				if (position == 9 || position == 11) {
					// Blank fallback cells are bare TextViews with no tag, so clicks on them are
					// skipped.
					return tv;
				}
				tv.setTextSize(25);
				tv.setTextColor(Color.WHITE);
				tv.setGravity(Gravity.CENTER);
				// 配置Item布局参数
				AbsListView.LayoutParams alvLp = new AbsListView.LayoutParams(itemSideLength, itemSideLength);
				tv.setLayoutParams(alvLp);
				if(position < 9) {
					tv.setText(String.valueOf(position + 1));
					tv.setTag(Integer.valueOf(position + 1));
				} else {
					tv.setText(String.valueOf(0));
					tv.setTag(Integer.valueOf(0));
				}
				convertView = tv;
			}
			return convertView;
		}

	}
	
	/**
	 * 按键输入回调
	 */
	public interface KeyInputListener {
		/**
		 * 按键输入
		 */
		public int keyInput(int key);
	}
}
