/*
 * Shows two-button and single-choice AlertDialogs that forward clicks to callback interfaces
 * supplied by the caller, and pops up menus built from lists of maps whose menuItemName values
 * become the rows. The four popup methods share one static PopupWindow: a call made while it is
 * showing dismisses it instead of opening a new menu, so the same call toggles the menu. Each
 * popup sizes itself from the measured height of its rows and places itself by screen size and,
 * for some methods, by an anchor view's screen position. Every dismissal path resets the window
 * background alpha to 1 through BackGoundColor.
 */
package com.cyritro.sport.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.SimpleAdapter;

import com.cyritro.sport.R;

import java.util.List;
import java.util.Map;

public class DialogUtil {

    /**
     * 提示框-两个按钮
     *
     * @param context
     * @param title
     * @param message
     * @param positive
     * @param negative
     */
    public static void showTwoTextDialog(Context context, String title, String message, String positive, String negative, final DialogTwoTextInterfaceCustom dialogInterfaceCustom) {
        // Each button forwards the dialog and the clicked button's which value to the matching
        // callback; the AlertDialog closes itself after a button click, so callbacks need not
        // dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.ic_default);
        builder.setTitle(title);
        builder.setMessage(message);

        builder.setPositiveButton(positive, new OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogInterfaceCustom.setPositiveButton(dialog, which);
            }
        });
        builder.setNegativeButton(negative, new OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogInterfaceCustom.setNegativeButton(dialog, which);
            }
        });
        builder.show();
    }

    /**
     * 提示框-单选框
     *
     * @param context
     * @param title
     * @param items
     * @param positive
     * @param negative
     */
    public static void showSingleChoiceDialog(Context context, String title, CharSequence[] items, String positive, String negative, final DialogTwoTextInterfaceCustom dialogTwoTextInterfaceCustom, final DialogSingleChoiceInterfaceCustom dialogSingleChoiceInterfaceCustom) {
        // Builds an AlertDialog with the default icon and title, showing the items as radio
        // choices and no message.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.ic_default);
        builder.setTitle(title);

        // Item 0 starts checked, and each tap reports its index through the single-choice callback
        // while the buttons report through the two-button callback, so the caller must keep the
        // last index itself.
        builder.setSingleChoiceItems(items, 0, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogSingleChoiceInterfaceCustom.setSingleChoiceItemtCustom(dialog, which);
            }
        });

        builder.setPositiveButton(positive, new AlertDialog.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogTwoTextInterfaceCustom.setPositiveButton(dialog, which);
            }
        });
        builder.setNegativeButton(negative, new AlertDialog.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogTwoTextInterfaceCustom.setNegativeButton(dialog, which);
            }
        });
        builder.show();
    }

    /**
     * Holds the most recently created popup; every show method checks it to toggle, and
     * TouchOutPopunwindowDismissPop dismisses it, so only one of these menus is open at a time.
     */
    private static PopupWindow pop;

    /**
     * Shows the menu centered over the parent's window at two fifths of the screen width, or
     * dismisses the shared popup if it is already showing; the context must be an Activity because
     * of the cast.
     */
    public static void showpopupWindow(final Context context, View parent, List<Map<String, String>> listData, final PopListViewOnItemClickListener popListViewOnItemClickListener, final String action) {


        Activity activity = (Activity) context;

        // menu_layout supplies the ListView, and SimpleAdapter binds each map's menuItemName entry
        // to the menuitem view of a menu_item row.
        View pview = activity.getLayoutInflater().inflate(R.layout.menu_layout, null);
        ListView listView = pview.findViewById(R.id.menulist);
        String[] from = new String[]{"menuItemName"};
        int[] to = new int[]{R.id.menuitem};
        SimpleAdapter adpter = new SimpleAdapter(context, listData, R.layout.menu_item, from, to);
        listView.setAdapter(adpter);
        // Each row is measured with UNSPECIFIED specs to get its natural height, and the sum makes
        // the popup just tall enough to show every row without scrolling.
        int totalHeight = 0;
        for (int i = 0; i < adpter.getCount(); i++) {
            View listItem = adpter.getView(i, null, listView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }

        int w = DisplayUtils.getScreenWidth(activity);
        // Adds the dividers between rows: three rows of 120 px with 2 px dividers give 360 + 2 × 2
        // = 364 px.
        int height = totalHeight + (listView.getDividerHeight() * (adpter.getCount() - 1));

        // A second call while the menu is open closes it, which is why the popup and its listeners
        // are only built in the else branch.
        if (pop != null && pop.isShowing()) {
            BackGoundColor.backgroundAlpha(context, 1f);
            pop.dismiss();
        } else {
            // Width is the screen width divided by 2.5 and truncated, so a 1080 px screen gives
            // 432 px.
            pop = new PopupWindow(pview, (int) (w / 2.5), height);
            // Color 0 gives a fully transparent background; with setOutsideTouchable, touches
            // outside the popup reach the interceptor below as ACTION_OUTSIDE events.
            ColorDrawable dw = new ColorDrawable(0);
            pop.update();
            pop.setFocusable(true);
            pop.setTouchable(true);
            pop.setBackgroundDrawable(dw);
            pop.setOutsideTouchable(true);
            pop.showAtLocation(parent, Gravity.CENTER, 0, 0);
            // An outside touch restores the alpha, dismisses the shared popup and consumes the
            // event; other touches return false and reach the list normally.
            pop.setTouchInterceptor(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        BackGoundColor.backgroundAlpha(context, 1f);
                        pop.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            // Restoring the alpha on dismiss covers every way the popup can close, including ones
            // that bypass the touch and item handlers.
            pop.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    BackGoundColor.backgroundAlpha(context, 1f);
                }
            });


            // A row tap restores the alpha, reports the row position together with the action
            // string given to this call, and closes the popup.
            listView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View takeView,
                                        int position, long id) {
                    BackGoundColor.backgroundAlpha(context, 1f);
                    popListViewOnItemClickListener.onPopListViewItemClick(position, action);
                    pop.dismiss();
                }
            });
        }
    }


    /**
     * Shows a half-screen-wide menu against the right screen edge, placed vertically by which half
     * of the screen the anchor view is in; it toggles like the other show methods.
     */
    public static void showpopupWindow1(View anchorView, Context context, View parent, List<Map<String, String>> listData, final PopListViewOnItemClickListener popListViewOnItemClickListener, final String action) {


        Activity activity = (Activity) context;

        LayoutInflater inflater = LayoutInflater.from(context);
        View pview = inflater.inflate(R.layout.menu_layout, null);
        ListView listView = pview.findViewById(R.id.menulist);
        String[] from = new String[]{"menuItemName"};
        int[] to = new int[]{R.id.menuitem};
        SimpleAdapter adpter = new SimpleAdapter(context, listData, R.layout.menu_item, from, to);
        listView.setAdapter(adpter);
        int totalHeight = 0;
        for (int i = 0; i < adpter.getCount(); i++) {
            View listItem = adpter.getView(i, null, listView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }

        int w = DisplayUtils.getScreenWidth(activity);
        int h = DisplayUtils.getScreenHeight(activity);
        // Here divider height is counted count + 32 times, which adds extra room: three 120 px
        // rows with 2 px dividers give 360 + 2 × 35 = 430 px.
        int height = totalHeight + (listView.getDividerHeight() * (adpter.getCount() + 32));

        if (pop != null && pop.isShowing()) {
            BackGoundColor.backgroundAlpha(context, 1f);
            pop.dismiss();
        } else {

            // Half the screen width; with x set below to w minus this width, the popup's right
            // edge meets the right edge of the screen.
            pop = new PopupWindow(pview, w / 2, height);
            ColorDrawable dw = new ColorDrawable(0);
            pop.update();
            pop.setFocusable(true);
            pop.setTouchable(true);
            pop.setBackgroundDrawable(dw);
            pop.setOutsideTouchable(true);
            // getLocationOnScreen fills location with the anchor's top-left x and y in screen
            // pixels, which Gravity.NO_GRAVITY then uses as absolute offsets.
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            ViewGroup.LayoutParams layoutParams = anchorView.getLayoutParams();

            // In the upper half the popup's top sits one anchor height above the anchor's top;
            // otherwise its bottom lines up with the anchor's bottom. With h 1920, an anchor at y
            // 1500 that is 100 px tall and a 430 px popup, y is 1500 − 430 + 100 = 1170.
            if (location[1] < h / 2) {
                //根据控件在屏幕上的位置决定弹出位置

                pop.showAtLocation(anchorView, Gravity.NO_GRAVITY, w - pop.getWidth(), location[1] - anchorView.getHeight());
            } else {
                pop.showAtLocation(anchorView, Gravity.NO_GRAVITY, w - pop.getWidth(), location[1] - pop.getHeight() + anchorView.getHeight());


            }

            // Outside touches, dismissal and row taps are handled exactly as in showpopupWindow.
            pop.setTouchInterceptor(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        BackGoundColor.backgroundAlpha(context, 1f);
                        pop.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            pop.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    BackGoundColor.backgroundAlpha(context, 1f);
                }
            });


            listView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View takeView,
                                        int position, long id) {
                    BackGoundColor.backgroundAlpha(context, 1f);
                    popListViewOnItemClickListener.onPopListViewItemClick(position, action);
                    pop.dismiss();
                }
            });
        }
    }


    /**
     * Shows a half-screen-wide menu, sized as in showpopupWindow1, centered on the screen over the
     * parent's window, and toggles like the other show methods.
     */
    public static void showpopupWindowInWholeScreen(View anchorView, Context context, View parent, List<Map<String, String>> listData, final PopListViewOnItemClickListener popListViewOnItemClickListener, final String action) {


        Activity activity = (Activity) context;

        LayoutInflater inflater = LayoutInflater.from(context);
        View pview = inflater.inflate(R.layout.menu_layout, null);
        ListView listView = pview.findViewById(R.id.menulist);
        String[] from = new String[]{"menuItemName"};
        int[] to = new int[]{R.id.menuitem};
        SimpleAdapter adpter = new SimpleAdapter(context, listData, R.layout.menu_item, from, to);
        listView.setAdapter(adpter);
        int totalHeight = 0;
        for (int i = 0; i < adpter.getCount(); i++) {
            View listItem = adpter.getView(i, null, listView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }

        int w = DisplayUtils.getScreenWidth(activity);
        int h = DisplayUtils.getScreenHeight(activity);
        int height = totalHeight + (listView.getDividerHeight() * (adpter.getCount() + 32));

        if (pop != null && pop.isShowing()) {
            BackGoundColor.backgroundAlpha(context, 1f);
            pop.dismiss();
        } else {

            pop = new PopupWindow(pview, w / 2, height);
            ColorDrawable dw = new ColorDrawable(0);
            pop.update();
            pop.setFocusable(true);
            pop.setTouchable(true);
            pop.setBackgroundDrawable(dw);
            pop.setOutsideTouchable(true);

            parent.getLayoutParams();


            // x = w/4 and y = h/2 − height/2 center the popup: on a 1080 × 1920 screen with a 430
            // px popup it spans x 270 to 810 and starts at y 745.
            pop.showAtLocation(parent, Gravity.NO_GRAVITY, w / 4, (h / 2 - height / 2));


            // Dismissal handling matches the other show methods.
            pop.setTouchInterceptor(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        BackGoundColor.backgroundAlpha(context, 1f);
                        pop.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            pop.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    BackGoundColor.backgroundAlpha(context, 1f);
                }
            });


            listView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View takeView,
                                        int position, long id) {
                    BackGoundColor.backgroundAlpha(context, 1f);
                    popListViewOnItemClickListener.onPopListViewItemClick(position, action);
                    pop.dismiss();
                }
            });
        }
    }

    /**
     * Shows a menu two fifths of the screen wide just left of the anchor view and dims the window
     * to half alpha while it is open; it toggles like the other show methods.
     */
    public static void showpopupWindow2(final View anchorView, final Context context, View parent, List<Map<String, String>> listData, final PopListViewOnItemClickListener popListViewOnItemClickListener, final String action) {


        Activity activity = (Activity) context;

        View pview = activity.getLayoutInflater().inflate(R.layout.menu_layout, null);
        ListView listView = pview.findViewById(R.id.menulist);
        String[] from = new String[]{"menuItemName"};
        int[] to = new int[]{R.id.menuitem};
        SimpleAdapter adpter = new SimpleAdapter(context, listData, R.layout.menu_item, from, to);
        listView.setAdapter(adpter);
        int totalHeight = 0;
        for (int i = 0; i < adpter.getCount(); i++) {
            View listItem = adpter.getView(i, null, listView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }

        //获取屏幕的宽度
        int w = DisplayUtils.getScreenWidth(activity);
        int h = DisplayUtils.getScreenHeight(activity);
        // Row heights plus count − 1 dividers, as in showpopupWindow.
        int height = totalHeight + (listView.getDividerHeight() * (adpter.getCount() - 1));

        if (pop != null && pop.isShowing()) {
            BackGoundColor.backgroundAlpha(context, 1f);
            pop.dismiss();
        } else {
            pop = new PopupWindow(pview, (int) (w / 2.5), height);
            ColorDrawable dw = new ColorDrawable(0);
            pop.update();
            pop.setFocusable(true);
            pop.setTouchable(true);
            pop.setBackgroundDrawable(dw);
            pop.setOutsideTouchable(true);
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);

            // For an anchor whose top is in the upper half or exactly at the middle, the popup's
            // top aligns with the anchor's top; below the middle its bottom aligns with the
            // anchor's top. x is the anchor's x minus the popup width, so an anchor at x 900 and a
            // 432 px popup put the menu at x 468.
            if (location[1] <= h / 2) {
                //根据控件在屏幕上的位置决定弹出位置

                pop.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] - pop.getWidth(), location[1]);
            } else if (location[1] > h / 2) {
                pop.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] - pop.getWidth(), (location[1] - pop.getHeight()));

            }
            // This is the only method that dims the background; every dismissal path below sets it
            // back to 1.
            BackGoundColor.backgroundAlpha(context, 0.5f);

            pop.setTouchInterceptor(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        BackGoundColor.backgroundAlpha(context, 1f);
                        pop.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            pop.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    BackGoundColor.backgroundAlpha(context, 1f);
                }
            });


            listView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View takeView,
                                        int position, long id) {
                    BackGoundColor.backgroundAlpha(context, 1f);
                    popListViewOnItemClickListener.onPopListViewItemClick(position, action);
                    pop.dismiss();
                }
            });
        }
    }


    /**
     * Dismisses the shared popup and resets the alpha, returning true so a touch handler can
     * return the result as consumed; a show method must already have created pop.
     */
    public static boolean TouchOutPopunwindowDismissPop(Context context) {

        BackGoundColor.backgroundAlpha(context, 1f);
        pop.dismiss();
        return true;
    }

    /**
     * 点击listview item条目事件
     *
     * @ClassName: PopListViewOnItemClickListener
     */
    public interface PopListViewOnItemClickListener {
        /**
         * position is the tapped row's index in listData, and action is the string passed to the
         * show method that opened the menu.
         */
        void onPopListViewItemClick(int position, String action);
    }

    /**
     * 自定义弹出框-点击事件监听器
     *
     * @ClassName: DialogTwoTextInterfaceCustom
     */
    public interface DialogTwoTextInterfaceCustom {
        /**
         * which carries the clicked button's identifier from the AlertDialog.
         */
        void setPositiveButton(DialogInterface dialog, int which);

        void setNegativeButton(DialogInterface dialog, int which);

    }

    /**
     * 自定义弹出框-单选框监听器接口
     *
     * @ClassName: DialogSingleChoiceInterfaceCustom
     */
    public interface DialogSingleChoiceInterfaceCustom {
        /**
         * which is the index of the tapped item in the items array.
         */
        void setSingleChoiceItemtCustom(DialogInterface dialog, int which);

    }

}
