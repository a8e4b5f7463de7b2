/*
 * Shows the detail of one post that arrives in the launching intent: the author's avatar, name,
 * post time and level badge, then the title, the emoji-parsed content, the praise count, a grid of
 * attached pictures and a grid of avatars of users who praised it. initView looks up the views and
 * sizes the avatar grid columns from the screen width. processLogic then runs initData, which
 * reads the serialized "baseInfo" extra, fills the shared attachment and avatar lists, and passes
 * the scalar fields to putContent for display. The inner adapter reads those same shared fields,
 * so it only works after initData has filled them.
 */
package com.cyritro.sport.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.ImageAdapter;
import com.cyritro.sport.adapter.faxian.DatingPicAdapter;
import com.cyritro.sport.bean.FindPostDetailBean;
import com.cyritro.sport.bean.faxian.DaTingBean;
import com.cyritro.sport.utils.DisplayUtils;
import com.cyritro.sport.utils.EmojiUtils;
import com.cyritro.sport.utils.LoadLevalImage;
import com.cyritro.sport.view.MyGridView_Detail;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

public class TieZiDeailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView   image_sign_in;
    private MyGridView_Detail grid_view_yonghu;
    private MyGridView_Detail grid_view_detail;
    private int                         screenWidth;
    //用户相关
    private ImageView   user_small_photo;
    private ImageView   iv_leval_img;
    private ImageView    iV_hot;;
    private TextView    user_nickname;
    private TextView    item_time;
    private TextView    tv_lv;
    private EmojiconTextView tv_detail_content;
    private TextView    tv_detail_title;
    private TextView    tv_zancount;
    private DaTingBean.list the_list;
    /**
     * Side length in pixels of each praiser avatar cell, set to one eighth of the screen width in
     * initView.
     */
    private int                         pictruewidth;
    /**
     * Praiser avatar URLs, one per praised user and in the same order; MyImageAdapter indexes into
     * this list by grid position.
     */
    private List<String> touxiang_pic;
    /**
     * Attachments taken from the post, handed to the picture grid adapter in putContent.
     */
    private List<DaTingBean.AttachmentsBean> attachments;
    private List<String> picList;
    private int detailPictruewidth;

    @Override
    public int setLayoutId() {
        return R.layout.detail_tiezi_xiangqing;
    }

    @Override
    public void initView() {
        TextView tv_send_post = (TextView) findViewById(R.id.tv_send_post);
        // The shared layout includes a send-post button that has no use on the detail screen, so
        // it is hidden.
        tv_send_post.setVisibility(View.GONE);
        image_sign_in = (ImageView) findViewById(R.id.image_sign_in);
        grid_view_yonghu = (MyGridView_Detail) findViewById(R.id.grid_view_yonghu);
        grid_view_detail = (MyGridView_Detail) findViewById(R.id.grid_view_detail);


        screenWidth = DisplayUtils.getScreenWidth(this);
        // On a 1080px-wide screen this gives 135px cells; the column width and each avatar cell's
        // layout use the same value, so the cells stay square and fill the columns.
        pictruewidth = screenWidth / 8;
        detailPictruewidth = screenWidth / 4;
        grid_view_yonghu.setColumnWidth(pictruewidth);//设置列宽
        //用户
        user_small_photo = (ImageView) findViewById(R.id.user_small_photo);//用户头像
        user_nickname = (TextView) findViewById(R.id.user_nickname);
        tv_lv = (TextView) findViewById(R.id.tv_lv);
        iv_leval_img = (ImageView) findViewById(R.id.iv_leval_img);
        iV_hot = (ImageView) findViewById(R.id.iV_hot);
        item_time = (TextView) findViewById(R.id.item_time);
        tv_detail_title = (TextView) findViewById(R.id.tv_detail_title);
        tv_detail_content = (EmojiconTextView) findViewById(R.id.tv_detail_content);
        tv_zancount = (TextView) findViewById(R.id.tv_zancount);
    }

    @Override
    public void setListener() {
        image_sign_in.setOnClickListener(this);
    }

    @Override
    public void processLogic() {
        initData();
    }

    private void initData() {
        // The intent must carry a "baseInfo" extra whose creator, creator avatar, attachment list
        // and praised-user list are all non-null, because each of them is dereferenced without a
        // check below.
        FindPostDetailBean.BaseInfo current_baseInfo = (FindPostDetailBean.BaseInfo) getIntent().getSerializableExtra("baseInfo");

        FindPostDetailBean.CreateUser createUser = current_baseInfo.createUser;

        String showname = createUser.showName;//楼主显示的name
        String user_header_pic = createUser.avatar.smallPicUrl;//用户头像
        String posttime = current_baseInfo.createTimeShow;//发帖时间
        String hot = createUser.group;//用户组

        int level = createUser.rank;//等级

        String content = current_baseInfo.conntent;//内容
        String title = current_baseInfo.title;

        int zanrank = current_baseInfo.praiseCount;//赞
        attachments = current_baseInfo.attachments;
        picList = new ArrayList<String>();// 得到图片的路径

        // Each attachment adds one URL, so the picture list has the same length and order as the
        // attachments.
        for (DaTingBean.AttachmentsBean attachment : attachments) {
            String pic = attachment.picUrl;
            picList.add(pic);
        }

        //点赞用户
        List<FindPostDetailBean.CreateUser> praised_userlist = current_baseInfo.praisedUserDetails;

        touxiang_pic = new ArrayList<>();
        // Each praiser contributes the full-size avatar URL, not the small one used for the
        // author.
        for (FindPostDetailBean.CreateUser user : praised_userlist) {
            String touxiang = user.avatar.picUrl;
            touxiang_pic.add(touxiang);
        }




        // putContent writes into the views looked up in initView, so initView must have run first.
        putContent(showname, user_header_pic, posttime, hot, level, content, title, zanrank);
    }

    /**
     * 展示内容
     */
    private void putContent(final String showname, String user_header_pic, String posttime, final String hot, int level, String content, String title, int zanrank) {
        // When there is no avatar URL, the image loader is skipped and a default background is
        // shown instead.
        if (!TextUtils.isEmpty(user_header_pic)) {
            ImageLoader.getInstance().displayImage(user_header_pic, user_small_photo);
        } else {
            user_small_photo.setBackgroundResource(R.drawable.ic_default);
        }

        user_nickname.setText(showname);
        item_time.setText(posttime);

        if (!TextUtils.isEmpty(String.valueOf(level))){
            // The badge index is the level divided by five, rounded up: level 10 gives 2, level 11
            // gives 3, and level 0 gives 0.
            if (level %5==0){
                LoadLevalImage.addImage(iv_leval_img,level/5);
            }else {
                LoadLevalImage.addImage(iv_leval_img,(level/5+1));
            }
            tv_lv.setText("LV."+level);
         }else{
            tv_lv.setText("");
            iv_leval_img.setVisibility(View.INVISIBLE);
        }


        tv_detail_title.setText(title);
        tv_detail_content.setText(EmojiUtils.parseServer(content));
        tv_zancount.setText(zanrank+"");


        //内容图片
        final ViewGroup.LayoutParams layoutParams = grid_view_detail.getLayoutParams();
        // The picture grid gets a fixed width of 250dp, whatever the screen width.
        layoutParams.width = DisplayUtils.dip2px(this,250);
        grid_view_detail.setLayoutParams(layoutParams);
        // If an adapter is already attached it is reused and only its data is replaced, so a later
        // call does not stack adapters.
        DatingPicAdapter adapter = (DatingPicAdapter) grid_view_detail.getAdapter();
        if (adapter==null){
            adapter = new DatingPicAdapter(this);
            grid_view_detail.setAdapter(adapter);
        }
        adapter.setData(attachments);
        MyImageAdapter myImageAdapter = new MyImageAdapter(TieZiDeailActivity.this,touxiang_pic);
        grid_view_yonghu.setAdapter(myImageAdapter);


    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // The top-left image acts as a back button and closes the screen.
            case R.id.image_sign_in:
                finish();
                break;
        }
    }

    private class MyImageAdapter extends ImageAdapter {

        public MyImageAdapter(Context context, List<String> urlList) {
            super(context, urlList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view;
            if (convertView == null) {
                view = new ImageView(context);
                // A new cell is given square layout params of pictruewidth, matching the column
                // width set in initView; a recycled convertView already has them.
                view.setLayoutParams(new AbsListView.LayoutParams(pictruewidth, pictruewidth));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                view = (ImageView) convertView;
            }
            // The URL is read from the activity's touxiang_pic field, which is the same list
            // passed to the constructor, so the position lines up with the adapter's count.
            ImageLoader.getInstance().displayImage(touxiang_pic.get(position), view);
            return view;
        }
    }
}
