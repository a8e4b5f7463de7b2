/*
 * Wraps an inflated title bar layout and switches its left, middle and right slots between image,
 * text and search modes. The constructor looks up every child view once from the given root, so
 * the layout must contain these ids or later calls fail on a null view. On each side the image and
 * the text are exclusive: showing one hides the other. In the middle, the title text and the
 * search field are exclusive in the same way. resetState restores the default look when one bar is
 * reused across screens.
 */
package com.cyritro.sport.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.sport.R;

public class MyTitleBarHelper {
	private final RelativeLayout rl_title_bar_search;
	private final ImageView iv_title_bar_left;
	private final RedTipImagView iv_title_bar_right;
	private final TextView tv_title_bar_left;
	private final TextView tv_title_bar_middle;
	private final EditText et_title_bar_search;
	private final TextView tv_title_bar_right;
	private View.OnClickListener listener ;
	private RelativeLayout rl_title_bar;
	private TextView tv_title_bar_middle_second;
	private Context context;
	private View view;
	private final View title_bar_bottom_line;
	private TextView tv_left_text;

	/**
	 * Only rl_title_bar is null-checked by some methods; every other looked-up view is used
	 * directly.
	 */
	public MyTitleBarHelper(Context context, View view) {
		this.context = context;
		this.view = view;

		rl_title_bar = (RelativeLayout) view.findViewById(R.id.layout_title_bar_wuye);
		iv_title_bar_left = (ImageView) view.findViewById(R.id.iv_title_bar_left);
		iv_title_bar_right = (RedTipImagView) view.findViewById(R.id.iv_title_bar_right);
		tv_title_bar_left = (TextView) view.findViewById(R.id.tv_title_bar_left);
		tv_title_bar_right = (TextView) view.findViewById(R.id.tv_title_bar_right);
		tv_title_bar_middle = (TextView) view.findViewById(R.id.tv_title_bar_middle);
		et_title_bar_search = (EditText) view.findViewById(R.id.et_title_bar_search);
		rl_title_bar_search = (RelativeLayout) view.findViewById(R.id.rl_title_bar_search);
		title_bar_bottom_line = view.findViewById(R.id.title_bar_bottom_line);
		tv_left_text = (TextView) view.findViewById(R.id.tv_left_text);

	}


	public void setLeftTextWord(String s){
		tv_left_text.setVisibility(View.VISIBLE);

		tv_left_text.setText(s);
	}

	/**
	 * Has the same effect as hiding unconditionally; the check only skips a redundant
	 * setVisibility call.
	 */
	public void setLeftWordGone(){
		if(tv_left_text.getVisibility() != View.GONE) {
			tv_left_text.setVisibility(View.GONE);
		}
	}



	/**
	 * Hidden means GONE, so the bar frees its space. The update runs only when the requested state
	 * differs from VISIBLE or not-VISIBLE. So a bar left INVISIBLE with false passed stays
	 * INVISIBLE, because false equals (INVISIBLE == VISIBLE).
	 */
	public void setVisible(Boolean visible){
		if (rl_title_bar==null){
		}else {
			if(visible != (rl_title_bar.getVisibility() == View.VISIBLE))
				rl_title_bar.setVisibility(visible?View.VISIBLE:View.GONE);
		}
	}

	/**
	 * isShown is true only if the bar and all its ancestors are visible, so this can return false
	 * while the bar itself is VISIBLE.
	 */
	public boolean getVisible(){
		return rl_title_bar!=null?rl_title_bar.isShown():false;
	}


	/**
	 * Unlike setVisible, this always calls setVisibility without comparing the current state
	 * first.
	 */
	public void setlqVisible(Boolean visible){
		if (rl_title_bar==null){

		}else {
				rl_title_bar.setVisibility(visible?View.VISIBLE:View.GONE);
		}
	}

	/**
	 * backgroundColor is a color resource id, resolved through the passed context rather than the
	 * stored one.
	 */
	public void setBackgroundColor(Context context,int backgroundColor){
		rl_title_bar.setBackgroundColor(context.getResources().getColor(backgroundColor));
	}


	/**
	 * One listener serves eight views, so it must tell them apart by view id. The middle second
	 * text is not wired. Returns this so it can be chained after construction.
	 */
	public MyTitleBarHelper setOnclickListener(View.OnClickListener listener){
		this.listener = listener;
		iv_title_bar_left.setOnClickListener(listener);
		iv_title_bar_right.setOnClickListener(listener);
		tv_title_bar_left.setOnClickListener(listener);
		tv_title_bar_right.setOnClickListener(listener);
		tv_title_bar_middle.setOnClickListener(listener);
		et_title_bar_search.setOnClickListener(listener);
		rl_title_bar_search.setOnClickListener(listener);
		tv_left_text.setOnClickListener(listener);

		return this;
	}


	/**
	 * Changes only the background, between the title bar color and transparent; the bar's
	 * visibility is left as it is.
	 */
	public void setTitleBarVisible(boolean isVisible){
		if(isVisible)
			rl_title_bar.setBackgroundColor(context.getResources().getColor(R.color.title_bar_background_color));
		else
			rl_title_bar.setBackgroundColor(context.getResources().getColor(R.color.transparent));
	}

	public void setLeftImag(int resId){
		iv_title_bar_left.setImageResource(resId);
		iv_title_bar_left.setVisibility(View.VISIBLE);
		tv_title_bar_left.setVisibility(View.GONE);
	}
	
	public void setLeftImag(Bitmap bitmap){
		iv_title_bar_left.setVisibility(View.VISIBLE);
		tv_title_bar_left.setVisibility(View.GONE);
		iv_title_bar_left.setImageBitmap(bitmap);
	}
	

	public void setLeftImag(Drawable drawable){
		iv_title_bar_left.setVisibility(View.VISIBLE);
		tv_title_bar_left.setVisibility(View.GONE);
		iv_title_bar_left.setImageDrawable(drawable);
	}
	
	/**
	 * Returns the badge-capable view so the caller can set its red dot or count straight away.
	 */
	public RedTipImagView setRightImag(int resId){
		iv_title_bar_right.setVisibility(View.VISIBLE);
		tv_title_bar_right.setVisibility(View.GONE);
		iv_title_bar_right.setImageResource(resId);
		return iv_title_bar_right;
	}

    public ImageView getRightImag(){
        return iv_title_bar_right;
    }

    public ImageView getLeftImag(){
        return iv_title_bar_left;
    }
    public TextView getRightText(){
        return tv_title_bar_right;
    }
	
	public RedTipImagView setRightImag(Bitmap bitmap){
		iv_title_bar_right.setVisibility(View.VISIBLE);
		tv_title_bar_right.setVisibility(View.GONE);
		iv_title_bar_right.setImageBitmap(bitmap);
		return iv_title_bar_right;
	}
	

	public RedTipImagView setRightImag(Drawable drawable){
		iv_title_bar_right.setVisibility(View.VISIBLE);
		tv_title_bar_right.setVisibility(View.GONE);
		iv_title_bar_right.setImageDrawable(drawable);
		return iv_title_bar_right;
	}
	
	public void setLeftText(String text){
		tv_title_bar_left.setVisibility(View.VISIBLE);
		tv_title_bar_left.setText(text);
		iv_title_bar_left.setVisibility(View.GONE);
	}


	public void setRightText(String text){
		tv_title_bar_right.setVisibility(View.VISIBLE);
		tv_title_bar_right.setText(text);
		// Only this one label swaps in the repair background and white text; later calls with
		// other text do not undo them.
		if (text.equals("报修记录")){
			tv_title_bar_right.setBackgroundResource(R.drawable.repair_bg);
			tv_title_bar_right.setTextColor(context.getResources().getColor(R.color.white));
		}
		iv_title_bar_right.setVisibility(View.GONE);
	}


    public TextView setMiddleText(String text){
        et_title_bar_search.setVisibility(View.GONE);
        tv_title_bar_middle.setVisibility(View.VISIBLE);
        tv_title_bar_middle.setText(text);
        return tv_title_bar_middle;
    }

    /**
     * Besides returning the title view, this switches the middle slot to text mode and hides the
     * search field.
     */
    public TextView getMiddleText(){
        et_title_bar_search.setVisibility(View.GONE);
        tv_title_bar_middle.setVisibility(View.VISIBLE);

        return tv_title_bar_middle;
    }

    /**
     * The second title view is looked up lazily on the first call and cached. The text is wrapped
     * in parentheses, so "3" shows as "(3)".
     */
    public void setMiddleSecondText(String text){
        if(tv_title_bar_middle_second == null)
            tv_title_bar_middle_second = (TextView) view.findViewById(R.id.tv_title_bar_middle_second);

        et_title_bar_search.setVisibility(View.GONE);
        tv_title_bar_middle.setVisibility(View.VISIBLE);
        tv_title_bar_middle_second.setVisibility(View.VISIBLE);
        tv_title_bar_middle_second.setText("("+text+")");
    }


	
	/**
	 * Switches the middle slot to search mode, the inverse of setMiddleText.
	 */
	public EditText getSearchBar(){
		tv_title_bar_middle.setVisibility(View.GONE);
		et_title_bar_search.setVisibility(View.VISIBLE);
		return et_title_bar_search;
	}
	
	public void setLeftImgVisible(boolean isVisible){
		if(isVisible){
			iv_title_bar_left.setVisibility(View.VISIBLE);
		}else{
			iv_title_bar_left.setVisibility(View.GONE);
		}
	}
	
	public void setRightImgVisible(boolean isVisible){
		if(isVisible){
			iv_title_bar_right.setVisibility(View.VISIBLE);
		}else{
			iv_title_bar_right.setVisibility(View.GONE);
		}
	}
	
	public void setRightTxVisible(boolean isVisible){
		if(isVisible){
			tv_title_bar_right.setVisibility(View.VISIBLE);
		}else{
			tv_title_bar_right.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Returns the bar to its default state: shown, with no right image, badge or right text, no
	 * left text, and the bottom line visible. The left image, middle slot and tv_left_text are
	 * left untouched.
	 */
	public void resetState(){
		
		if (rl_title_bar==null){
			
		}else {
			// Because isShown also checks ancestors, this may set VISIBLE on a bar that already
			// is, which changes nothing.
			if(!rl_title_bar.isShown())
				rl_title_bar.setVisibility(View.VISIBLE);
		}
	
		
		iv_title_bar_right.setVisibility(View.GONE);
		// Clearing the red dot and zeroing the count keeps a badge from a previous screen from
		// reappearing when the right image is shown again.
		iv_title_bar_right.setRedVisibility(View.GONE);
		iv_title_bar_right.setNum(0);
		tv_title_bar_right.setVisibility(View.GONE);
		tv_title_bar_left.setVisibility(View.GONE);
		tv_title_bar_right.setEnabled(true);
		setBottomLineVisible(true);
	}
	
	/**
	 * Uses INVISIBLE rather than GONE, so the line keeps its space and hiding it does not shift
	 * the layout.
	 */
	public void setBottomLineVisible(boolean isVisible){
		title_bar_bottom_line.setVisibility(isVisible?View.VISIBLE:View.INVISIBLE);
	}
}
