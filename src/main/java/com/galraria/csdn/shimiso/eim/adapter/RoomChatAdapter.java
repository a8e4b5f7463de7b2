/*
 * Binds a list of RoomMsg chat messages to rows of a ListView, showing each row in one of five
 * sections of one layout: left or right text, left or right picture, or a centered system line,
 * chosen from the message's genere and type values. Whether a row shows its timestamp is worked
 * out ahead of drawing, by sortTime for the whole list and by add for each appended message, and
 * stored in timeShowCache by position. getView reads that entry through showTime, so items should
 * enter the list through add, or sortTime should run after bulk changes. Failed outgoing messages
 * report taps back through ReSendListener. Static helpers convert files to and from Base64 text in
 * a fixed directory, and a private player plays audio files.
 */
package com.galraria.csdn.shimiso.eim.adapter;

import Decoder.BASE64Decoder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.sport.R;
import com.cyritro.sport.data.AppData;
import com.cyritro.sport.ui.TuPianLiuLan;
import com.cyritro.sport.ui.XiangQingActivity;
import com.cyritro.sport.utils.EmojiUtils;
import com.galraria.csdn.shimiso.eim.model.RoomMsg;
import com.galraria.csdn.shimiso.eim.util.BASE64Encoder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenberix.FileProvider;
import com.zenberix.SoonPermission;
import com.zenberix.listener.SimplePermissionListener;
import com.rockerhieu.emojicon.EmojiconTextView2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class RoomChatAdapter extends BaseAdapter {
    /**
     * Created on first use by playMusic and then reused for every later call.
     */
    private MediaPlayer mMediaPlayer;

    /**
     * Fixed directory where GenerateImage and GenerateVoic write decoded files, each named by a
     * random UUID; neither method creates this directory.
     */
    private static final String PATH = "/sdcard/MyVoiceForder/Record/";
    /**
     * When true, getView sets the selected state of each bubble from the message's isLive flag;
     * when false that state is never touched.
     */
    private Boolean isRoom = false;
    private FragmentActivity context;
    private List<RoomMsg> items;
    private LayoutInflater inflater;
    private long preTime = 0;
    /**
     * 300,000 ms, that is 5 minutes: a message closer than this to the last row that showed a time
     * may hide its own time.
     */
    private int spaceTime = 1000 * 60 * 5;
    private int count = 0;
    /**
     * Parses the stored message time strings with millisecond precision; df2 gives a day-only key
     * for comparing calendar days, and df3 the minute-precision text that is shown.
     */
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    private SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat df3 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Position to show-time flag, rebuilt in full by sortTime and extended one entry at a time by
     * add.
     */
    private SparseArray<Boolean> timeShowCache = new SparseArray<>();
    private ListView adapterList;

    public RoomChatAdapter(FragmentActivity context, List<RoomMsg> items, ListView adapterList, Boolean isRoom) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.adapterList = adapterList;
        this.isRoom = isRoom;
    }

    /**
     * Returns the adapter's own list, so entries added through it get no timeShowCache entry until
     * sortTime runs again.
     */
    public List<RoomMsg> getData() {
        return items;
    }

    /**
     * Scrolls to items.size(), one past the last index, so the list settles at the newest message
     * after redrawing.
     */
    public void refresh() {
        notifyDataSetChanged();
        adapterList.smoothScrollToPosition(items.size());
    }

    public void setReSendListener(ReSendListener reSendListener) {
        this.reSendListener = reSendListener;
    }

    /**
     * Rebuilds every show-time flag in list order and stores each parsed time on its message.
     * Example: rows at 10:00, 10:02, 10:04 and 10:06 show, hide, hide, show, because 10:06 is 6
     * minutes after 10:00, the last shown time. sortCount caps a run at four hidden rows, so at
     * least every fifth row shows its time even in a fast burst.
     */
    public void sortTime() {
        timeShowCache.clear();
        long lastTime = 0;
        int sortCount = 1;
        for (int i = 0; i < items.size(); i++) {
            RoomMsg msg = items.get(i);
            // Created before parsing, so when the time string cannot be parsed the calendar keeps
            // the current time and the message is treated as sent now.
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(df.parse(msg.getTime()));
            } catch (Exception e) {

            }
            msg.setTimeMills(calendar.getTimeInMillis());
            // Compares with lastTime, the last row that showed a time, not with the previous row;
            // the first row always shows, since lastTime starts at 0.
            if (msg.getTimeMills() - lastTime < spaceTime && sortCount < 5) {
                sortCount++;
                timeShowCache.put(i, false);
            } else {
                lastTime = msg.getTimeMills();
                timeShowCache.put(i, true);
                sortCount = 1;
            }
        }
    }

    /**
     * Works out the new message's flag against the nearest earlier row that shows its time, then
     * appends it. The flag is stored under items.size() before the add, which is the index the
     * message is about to take.
     */
    public void add(RoomMsg msg) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(df.parse(msg.getTime()));
        } catch (Exception e) {

        }
        msg.setTimeMills(calendar.getTimeInMillis());
        int lastShowPosition = -1;
        int sortCount = 0;
        // Walks backward from the end; sortCount counts rows up to and including the shown one.
        // Example: index 0 shown, 1 and 2 hidden gives sortCount 3 at index 0, so a new message
        // within 5 minutes of index 0 is hidden.
        for (int i = items.size() - 1; i >= 0; i--) {
            sortCount++;
            if (timeShowCache.get(i) != null && timeShowCache.get(i)) {
                lastShowPosition = i;
                if (msg.getTimeMills() - items.get(lastShowPosition).getTimeMills() < spaceTime && sortCount < 5) {
                    timeShowCache.put(items.size(), false);
                } else {
                    timeShowCache.put(items.size(), true);
                }
                break;
            }
        }
        // With an empty list, or no earlier row flagged as shown, the new message always shows its
        // time.
        if (lastShowPosition == -1) {
            timeShowCache.put(items.size(), true);
        }
        items.add(msg);
    }

    @Override
    public int getCount() {
        // Gives 0 rows when the list is null, so the ListView can be built before any data
        // arrives.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Position doubles as the id, so ids are not stable when rows are inserted before others.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final RoomMsg message = items.get(position);
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.chat_list_item, null);

            holder.ll_left_picture = (LinearLayout) view.findViewById(R.id.ll_left_picture);
            holder.tv_left_picture_time = (TextView) view.findViewById(R.id.tv_left_picture_time);
            holder.tv_left_picture_userid = (EmojiconTextView2) view.findViewById(R.id.tv_left_picture_userid);
            holder.sv_left_picture_head = (SimpleDraweeView) view.findViewById(R.id.sv_left_picture_head);
            holder.sv_left_picture = (SimpleDraweeView) view.findViewById(R.id.sv_left_picture);
            holder.iv_left_picture_logo = (ImageView) view.findViewById(R.id.iv_left_picture_logo);
            holder.tv_left_picture_live = (TextView) view.findViewById(R.id.tv_left_picture_live);
            holder.rl_left_pic = (RelativeLayout) view.findViewById(R.id.rl_left_pic);
            holder.ll_left_text = (LinearLayout) view.findViewById(R.id.ll_left_text);
            holder.tv_left_text_time = (TextView) view.findViewById(R.id.tv_left_text_time);
            holder.tv_left_text_userid = (EmojiconTextView2) view.findViewById(R.id.tv_left_text_userid);
            holder.sv_left_text_head = (SimpleDraweeView) view.findViewById(R.id.sv_left_text_head);
            holder.tv_left_text_msg = (EmojiconTextView2) view.findViewById(R.id.tv_left_text_msg);
            holder.iv_left_text_logo = (ImageView) view.findViewById(R.id.iv_left_text_logo);
            holder.tv_left_text_live = (TextView) view.findViewById(R.id.tv_left_text_live);

            holder.ll_right_picture = (LinearLayout) view.findViewById(R.id.ll_right_picture);
            holder.tv_right_picture_time = (TextView) view.findViewById(R.id.tv_right_picture_time);
            holder.tv_right_picture_userid = (EmojiconTextView2) view.findViewById(R.id.tv_right_picture_userid);
            holder.sv_right_picture_head = (SimpleDraweeView) view.findViewById(R.id.sv_right_picture_head);
            holder.sv_right_picture = (SimpleDraweeView) view.findViewById(R.id.sv_right_picture);
            holder.iv_right_picture_fail = (ImageView) view.findViewById(R.id.iv_right_picture_fail);
            holder.pb_right_picture_send = (ProgressBar) view.findViewById(R.id.pb_right_picture_send);
            holder.iv_right_picture_logo = (ImageView) view.findViewById(R.id.iv_right_picture_logo);
            holder.tv_right_picture_live = (TextView) view.findViewById(R.id.tv_right_picture_live);
            holder.rl_right_picture_pic = (RelativeLayout) view.findViewById(R.id.rl_right_picture_pic);
            holder.ll_right_text = (LinearLayout) view.findViewById(R.id.ll_right_text);
            holder.tv_right_text_time = (TextView) view.findViewById(R.id.tv_right_text_time);
            holder.tv_right_text_userid = (EmojiconTextView2) view.findViewById(R.id.tv_right_text_userid);
            holder.sv_right_text_head = (SimpleDraweeView) view.findViewById(R.id.sv_right_text_head);
            holder.tv_right_text_msg = (EmojiconTextView2) view.findViewById(R.id.tv_right_text_msg);
            holder.iv_right_text_fail = (ImageView) view.findViewById(R.id.iv_right_text_fail);
            holder.pb_right_text_send = (ProgressBar) view.findViewById(R.id.pb_right_text_send);
            holder.iv_right_text_logo = (ImageView) view.findViewById(R.id.iv_right_text_logo);
            holder.tv_right_text_live = (TextView) view.findViewById(R.id.tv_right_text_live);

            holder.ll_center_msg = (LinearLayout) view.findViewById(R.id.ll_center_msg);
            holder.tv_center_msg_time = (TextView) view.findViewById(R.id.tv_center_msg_time);
            holder.tv_center_msg = (TextView) view.findViewById(R.id.tv_center_msg);

            // Keeping the holder in the tag lets recycled views skip the findViewById lookups
            // above.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        try {
            // These stay null for parts the chosen section lacks, for example no fail icon on left
            // rows, and the blocks below skip null ones.
            TextView timeView = null;
            SimpleDraweeView head = null;
            EmojiconTextView2 userId = null;
            TextView msg = null;
            SimpleDraweeView imageMsg = null;
            ImageView iv_fail = null;
            ProgressBar pb_send = null;
            ImageView logo = null;
            TextView live = null;
            // Genere 11 and 12 are checked first, so they always go to the center section whatever
            // their type.
            if (message.getGenere() == 11 || message.getGenere() == 12) {
                holder.ll_left_text.setVisibility(View.GONE);
                holder.ll_left_picture.setVisibility(View.GONE);
                holder.ll_right_text.setVisibility(View.GONE);
                holder.ll_right_picture.setVisibility(View.GONE);
                holder.ll_center_msg.setVisibility(View.VISIBLE);
                timeView = holder.tv_center_msg_time;
                msg = holder.tv_center_msg;
            } else if (message.getType() == 0) {
                if (message.getGenere() == 1) {
                    holder.ll_left_text.setVisibility(View.VISIBLE);
                    holder.ll_left_picture.setVisibility(View.GONE);
                    holder.ll_right_text.setVisibility(View.GONE);
                    holder.ll_right_picture.setVisibility(View.GONE);
                    holder.ll_center_msg.setVisibility(View.GONE);
                    timeView = holder.tv_left_text_time;
                    head = holder.sv_left_text_head;
                    userId = holder.tv_left_text_userid;
                    msg = holder.tv_left_text_msg;
                    logo = holder.iv_left_text_logo;
                    live = holder.tv_left_text_live;
                    // Left bubbles are selected when the sender is live.
                    if (isRoom) {
                        if (message.getIsLive() != null && message.getIsLive() == 1) {
                            msg.setSelected(true);
                        } else {
                            msg.setSelected(false);
                        }
                    }
                } else if (message.getGenere() == 2) {
                    holder.ll_left_text.setVisibility(View.GONE);
                    holder.ll_left_picture.setVisibility(View.VISIBLE);
                    holder.ll_right_text.setVisibility(View.GONE);
                    holder.ll_right_picture.setVisibility(View.GONE);
                    holder.ll_center_msg.setVisibility(View.GONE);
                    timeView = holder.tv_left_picture_time;
                    head = holder.sv_left_picture_head;
                    userId = holder.tv_left_picture_userid;
                    imageMsg = holder.sv_left_picture;
                    logo = holder.iv_left_picture_logo;
                    live = holder.tv_left_picture_live;
                    if (isRoom) {
                        if (message.getIsLive() != null && message.getIsLive() == 1) {
                            holder.rl_left_pic.setSelected(true);
                        } else {
                            holder.rl_left_pic.setSelected(false);
                        }
                    }
                }
            } else if (message.getType() == 1) {
                if (message.getGenere() == 1) {
                    holder.ll_left_text.setVisibility(View.GONE);
                    holder.ll_left_picture.setVisibility(View.GONE);
                    holder.ll_right_text.setVisibility(View.VISIBLE);
                    holder.ll_right_picture.setVisibility(View.GONE);
                    holder.ll_center_msg.setVisibility(View.GONE);
                    timeView = holder.tv_right_text_time;
                    head = holder.sv_right_text_head;
                    userId = holder.tv_right_text_userid;
                    msg = holder.tv_right_text_msg;
                    iv_fail = holder.iv_right_text_fail;
                    pb_send = holder.pb_right_text_send;
                    logo = holder.iv_right_text_logo;
                    live = holder.tv_right_text_live;
                    // Right bubbles use the opposite rule: selected when the sender is not live.
                    if (isRoom) {
                        if (message.getIsLive() != null && message.getIsLive() == 1) {
                            msg.setSelected(false);
                        } else {
                            msg.setSelected(true);
                        }
                    }
                } else if (message.getGenere() == 2) {
                    holder.ll_left_text.setVisibility(View.GONE);
                    holder.ll_left_picture.setVisibility(View.GONE);
                    holder.ll_right_text.setVisibility(View.GONE);
                    holder.ll_right_picture.setVisibility(View.VISIBLE);
                    holder.ll_center_msg.setVisibility(View.GONE);
                    timeView = holder.tv_right_picture_time;
                    head = holder.sv_right_picture_head;
                    userId = holder.tv_right_picture_userid;
                    imageMsg = holder.sv_right_picture;
                    iv_fail = holder.iv_right_picture_fail;
                    pb_send = holder.pb_right_picture_send;
                    logo = holder.iv_right_picture_logo;
                    live = holder.tv_right_picture_live;
                    if (isRoom) {
                        if (message.getIsLive() != null && message.getIsLive() == 1) {
                            holder.rl_right_picture_pic.setSelected(false);
                        } else {
                            holder.rl_right_picture_pic.setSelected(true);
                        }
                    }
                }
            }
            // Every case sets visibility explicitly, because a recycled row may still show the
            // badge from an earlier message: status 2 and status 1 each get their own icon,
            // anything else hides it.
            if (logo != null) {
                if (message.getCertStatus() == 2) {
                    logo.setVisibility(View.VISIBLE);
                    logo.setImageResource(R.drawable.user_cert_c);
                } else if (message.getCertStatus() == 1) {
                    logo.setVisibility(View.VISIBLE);
                    logo.setImageResource(R.drawable.v_pic);
                } else {
                    logo.setVisibility(View.GONE);
                }
            }
            if (live != null) {
                if (message.getIsLive() != null && message.getIsLive() == 1) {
                    live.setVisibility(View.VISIBLE);
                } else {
                    live.setVisibility(View.GONE);
                }
            }
            // Each section sets timeView, so the time view always matches the section shown.
            showTime(message, timeView, position);
            // Status 1, 2 or 3 shows the fail icon with a tap that hands this message to
            // reSendListener; status 4 shows the progress bar; null or any other value hides both.
            // The listener is replaced on each bind, so it always refers to the current row's
            // message.
            if (iv_fail != null && pb_send != null) {
                if (message.getStatus() != null && (message.getStatus() == 1 || message.getStatus() == 2 || message.getStatus() == 3)) {
                    iv_fail.setVisibility(View.VISIBLE);
                    pb_send.setVisibility(View.GONE);
                    iv_fail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (reSendListener != null) {
                                reSendListener.reSend(message);
                            }
                        }
                    });
                } else if (message.getStatus() != null && message.getStatus() == 4) {
                    iv_fail.setVisibility(View.GONE);
                    pb_send.setVisibility(View.VISIBLE);
                } else {
                    iv_fail.setVisibility(View.GONE);
                    pb_send.setVisibility(View.GONE);
                }
            }
            if (imageMsg != null) {
                imageMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, TuPianLiuLan.class);
                        List<String> urlList = new ArrayList<String>();
                        if (message.getPicUrl() != null && !TextUtils.isEmpty(message.getPicUrl())) {
                            urlList.add(message.getPicUrl());
                        } else if (message.getSmallPicUrl() != null && !TextUtils.isEmpty(message.getSmallPicUrl())) {
                            urlList.add(message.getSmallPicUrl());
                        } else if (message.getFileUrl() != null && !TextUtils.isEmpty(message.getFileUrl())) {
                            urlList.add("file://" + message.getFileUrl());
                        }
                        intent.putStringArrayListExtra("picLists", (ArrayList<String>) urlList);
                        intent.putExtra("position", 0);
                        context.startActivity(intent);
                    }
                });
                // The thumbnail comes from smallPicUrl when present. Otherwise it comes from the
                // local file once storage permission is granted. With neither, the view is left
                // with whatever it last showed.
                if (message.getSmallPicUrl() != null && !TextUtils.isEmpty(message.getSmallPicUrl())) {
                    imageMsg.setImageURI(Uri.parse(message.getSmallPicUrl()));
                } else if (message.getFileUrl() != null && !TextUtils.isEmpty(message.getFileUrl())) {
                    final SimpleDraweeView finalImageMsg = imageMsg;
                    SoonPermission sp = SoonPermission.with(context);
                    sp.storage().setPermissionListener(new SimplePermissionListener() {
                        @Override
                        public void onGranted() {
                            // Decodes the local file with width and height reduced by the sample
                            // factor, re-encodes it as a full-quality JPEG in a new UUID-named
                            // file under the external cache's chattemp folder, and shows it
                            // through a FileProvider URI. A new file is written on each bind of
                            // such a row.
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = false;
                            options.inSampleSize = 6;
                            Bitmap myBitmap = BitmapFactory.decodeFile(message.getFileUrl(), options);
                            // A file that BitmapFactory cannot decode leaves the thumbnail
                            // unchanged.
                            if (myBitmap == null) {
                                return;
                            }

                            String path = context.getExternalCacheDir().getAbsolutePath() + "/chattemp/";
                            File f = new File(path);
                            if (!f.exists()) {
                                // mkdir creates only the last folder, which is enough here because
                                // the external cache directory is the parent.
                                f.mkdir();
                            }
                            File ff = new File(path + UUID.randomUUID().toString() + ".jpg");
                            try {
                                ff.createNewFile();
                                FileOutputStream out = new FileOutputStream(ff);
                                myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                out.close();
                                // The authority is the app package name plus ".file.path.share",
                                // which has to match a provider the app declares.
                                Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".file.path.share", ff);
                                finalImageMsg.setImageURI(fileUri);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }
            if (msg != null) {
                if (message.getMessageContent() != null && !TextUtils.isEmpty(message.getMessageContent())) {
                    // System lines are rendered as HTML with the sender's name in front. The name
                    // becomes "你" ("you") when the sender's userId equals the logged-in user's
                    // positive id.
                    if (message.getGenere() == 11 || message.getGenere() == 12) {
                        //系统信息
                        String name = message.getShowName() == null || "".equals(message.getShowName()) ? "" : EmojiUtils.parseServer(message.getShowName());
                        String sys = message.getMessageContent();
                        if (AppData.LOGIN_USER_INFO != null && AppData.LOGIN_USER_INFO.userId > 0 && message.getUserId() == AppData.LOGIN_USER_INFO.userId) {
                            name = "你";
                        }
                        msg.setText(Html.fromHtml(name + sys));
                    } else {
                        msg.setText(EmojiUtils.parseServer(message.getMessageContent()));
                    }
                } else {
                    // Cleared explicitly so a recycled row does not keep the previous message's
                    // text.
                    msg.setText("");
                }
            }
            if (head != null) {
                if (message.getAvataUrl() != null && !TextUtils.isEmpty(message.getAvataUrl())) {
                    head.setImageURI(Uri.parse(message.getAvataUrl()));
                } else {
                    // A null URI clears the avatar left by a recycled row.
                    head.setImageURI((Uri) null);
                }
                head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only positive user ids open XiangQingActivity; any other id shows a
                        // short toast that visitor details cannot be viewed.
                        if (message.getUserId() > 0) {
                            Intent intent = new Intent(context, XiangQingActivity.class);
                            intent.putExtra("userId", message.getUserId());
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, "无法查看访客详情", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
            if (userId != null) {
                // showName is preferred, then from; when both are missing the name view keeps its
                // earlier text.
                if (message.getShowName() != null && !TextUtils.isEmpty(message.getShowName())) {
                    userId.setText(EmojiUtils.parseServer(message.getShowName()));
                } else if (message.getFrom() != null) {
                    userId.setText(EmojiUtils.parseServer(message.getFrom()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("RoomChatAdapter", "error:" + e.getMessage());
        }

        return view;
    }

    /**
     * Unboxes the flag stored for this position by sortTime or add, and shows or hides the given
     * time view to match.
     */
    private void showTime(RoomMsg msg, TextView dateView, int i) {
        if (timeShowCache.get(i)) {
            dateView.setVisibility(View.VISIBLE);
            dateView.setText(formatTime(msg.getTime()));
        } else {
            dateView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the whole file into a buffer sized by available() and returns it as Base64 text; any
     * IOException returns null.
     */
    public static String GetImageStr(String imgPath) {
        byte[] data = null;
        try {
            InputStream in = new FileInputStream(imgPath);
            data = new byte[in.available()];
            in.read(data);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        BASE64Encoder encoder = new BASE64Encoder();
        return encoder.encode(data);
    }

    /**
     * Decodes Base64 text and writes the bytes to a new UUID-named .jpg under PATH, returning the
     * path. Null input or any failure, such as an unwritable directory, returns null.
     */
    public static String GenerateImage(String imgStr) {
        if (imgStr == null)
            return null;
        BASE64Decoder decoder = new BASE64Decoder();
        try {
            byte[] b = decoder.decodeBuffer(imgStr);
            for (int i = 0; i < b.length; ++i) {
                if (b[i] < 0) {
                    b[i] += 256;
                }
            }
            UUID uuid = UUID.randomUUID();
            String imgFilePath = PATH + uuid.toString() + ".jpg";
            OutputStream out = new FileOutputStream(imgFilePath);
            out.write(b);
            out.flush();
            out.close();
            return imgFilePath;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same steps as GenerateImage, but the output file gets an .amr extension.
     */
    public static String GenerateVoic(String voicStr) {
        if (voicStr == null)
            return null;
        BASE64Decoder decoder = new BASE64Decoder();
        try {
            byte[] b = decoder.decodeBuffer(voicStr);
            for (int i = 0; i < b.length; ++i) {
                if (b[i] < 0) {
                    b[i] += 256;
                }
            }
            UUID uuid = UUID.randomUUID();
            String voicFilePath = PATH + uuid.toString() + ".amr";
            OutputStream out = new FileOutputStream(voicFilePath);
            out.write(b);
            out.flush();
            out.close();
            return voicFilePath;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Set through setReSendListener; it may stay null, which the fail-icon tap checks before
     * calling it.
     */
    private ReSendListener reSendListener;

    /**
     * Stops any current playback, then runs reset, setDataSource, prepare and start in that order.
     * MediaPlayer only accepts a new data source after reset returns it to the idle state. prepare
     * blocks until the file is ready, and errors are only printed.
     */
    private void playMusic(String name) {
        try {
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            }
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            System.out.println(name + "haha");
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(name);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a stored time string into minute-precision text, replacing the date part with "今天"
     * (today) or "昨天" (yesterday) when it applies. Example: a message at 14:05:30.000 today
     * becomes "今天 14:05". When the string cannot be parsed it is returned unchanged.
     */
    public String formatTime(String time) {
        String relTime = "";
        try {
            Date date = df.parse(time);
            Date dateNow = Calendar.getInstance().getTime();
            // Comparing df2 day strings matches calendar days, so 23:59 and 00:01 on the next day
            // count as different days.
            if (df2.format(dateNow).equals(df2.format(date))) {
                relTime = "今天";
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Adds one day to the message date and checks for today, so month and year
                // boundaries are handled by Calendar rather than by string arithmetic.
                calendar.add(Calendar.DAY_OF_MONTH, +1);
                if (df2.format(dateNow).equals(df2.format(calendar.getTime()))) {
                    relTime = "昨天";
                }
            }
            time = df3.format(date);
            if (!"".equals(relTime)) {
                // The replace swaps exactly the df2 date prefix that df3 produced, keeping the
                // hour and minute.
                time = time.replace(df2.format(date), relTime);
            }
        } catch (Exception e) {

        }
        return time;
    }

    /**
     * Holds the widgets found once per inflated row, grouped by section, so getView can switch
     * sections without repeated lookups.
     */
    public static class ViewHolder {
        TextView tv_left_text_time;
        EmojiconTextView2 tv_left_text_userid;
        SimpleDraweeView sv_left_text_head;
        EmojiconTextView2 tv_left_text_msg;
        TextView tv_left_picture_time;
        EmojiconTextView2 tv_left_picture_userid;
        SimpleDraweeView sv_left_picture_head;
        SimpleDraweeView sv_left_picture;
        TextView tv_right_text_time;
        EmojiconTextView2 tv_right_text_userid;
        SimpleDraweeView sv_right_text_head;
        EmojiconTextView2 tv_right_text_msg;
        TextView tv_right_picture_time;
        EmojiconTextView2 tv_right_picture_userid;
        SimpleDraweeView sv_right_picture_head;
        SimpleDraweeView sv_right_picture;
        TextView tv_center_msg_time;
        TextView tv_center_msg;
        LinearLayout ll_left_text;
        LinearLayout ll_left_picture;
        LinearLayout ll_right_text;
        LinearLayout ll_right_picture;
        LinearLayout ll_center_msg;
        ImageView iv_left_text_logo;
        ImageView iv_left_picture_logo;
        ImageView iv_right_text_logo;
        ImageView iv_right_picture_logo;
        ProgressBar pb_right_text_send;
        ProgressBar pb_right_picture_send;
        ImageView iv_right_text_fail;
        ImageView iv_right_picture_fail;
        TextView tv_left_text_live;
        TextView tv_left_picture_live;
        TextView tv_right_text_live;
        TextView tv_right_picture_live;
        RelativeLayout rl_right_picture_pic;
        RelativeLayout rl_left_pic;

        TextView dateView;
        EmojiconTextView2 useridView;
        SimpleDraweeView from_head;
        EmojiconTextView2 msgView;
        SimpleDraweeView imageMsg;
        ImageView iv_fail;
        ProgressBar pb_send;
    }

    /**
     * Called with the message whose fail icon was tapped; the adapter leaves the resend itself to
     * the implementer.
     */
    public interface ReSendListener {
        void reSend(RoomMsg message);
    }
}
