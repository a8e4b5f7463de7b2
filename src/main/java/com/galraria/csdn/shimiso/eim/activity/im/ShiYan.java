/*
 * Hosts a RoomChatActivity instance inside the ll_shiyan container of the aaashiyan layout, set up
 * when initView runs.
 */
package com.galraria.csdn.shimiso.eim.activity.im;

import android.view.View;
import android.widget.LinearLayout;

import com.cyritro.sport.R;
import com.cyritro.sport.ui.BaseActivity;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

public class ShiYan extends BaseActivity implements EmojiconGridFragment.OnEmojiconClickedListener,
EmojiconsFragment.OnEmojiconBackspaceClickedListener{
	@Override
	public void initView() {

		LinearLayout linearLayout=(LinearLayout) findViewById(R.id.ll_shiyan);


		// Using replace rather than add swaps out whatever is in the container, so running
		// initView again does not stack copies, and commit applies the change asynchronously.
		getSupportFragmentManager().beginTransaction().replace(R.id.ll_shiyan, new RoomChatActivity()).commit();
	}
	
	@Override
	public int setLayoutId() {
		return R.layout.aaashiyan;
	}

	@Override
	public void processLogic() {
		super.processLogic();
		
	}
	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		
	}
	@Override
	public void onEmojiconBackspaceClicked(View v) {
		
	}

}
