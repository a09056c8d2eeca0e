/*
 * Edits an account's custom menu of up to three top-level menus, each with up to five sub-menus.
 * The menus are loaded through the MenuManager when the screen opens, and each one becomes a row
 * view plus an entry in menuModels. That list, with the subButton arrays inside its models, is
 * what the save action sends. Adding or editing any entry opens TXWeixinContentActivity with a
 * random event id whose EventBus callback applies the result, and auto-create clears everything
 * and reloads from the manager.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.weixin;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXWeixinMenuModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXWeixinSubscribeModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ConfirmDialog;
import unnamed.EventBus;
import unnamed.LoadingDialogs;
import unnamed.MenuManager;
import unnamed.PresenterFactory;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;

public class TXWeixinMenuActivity extends BaseTitleActivity implements View.OnClickListener {


    public Button autoCreateButton;
    public Button addButton;
    public LinearLayout itemLayout;
    public MenuManager menuManager;

    /**
     * Shared popup for sub-menu rows; showSubMenuEditWindow rebinds its edit and delete actions on
     * each open.
     */
    public PopupWindow popupWindow;
    /**
     * Tracks whether showSubMenuEditWindow has the shared popup open, so a second tap on a
     * sub-menu closes it instead of reopening it.
     */
    public boolean popupShowing = false;

    public View editView;

    /**
     * Top-level menus in screen order; kept in step with the child views of itemLayout and sent as
     * a whole when saving.
     */
    public ArrayList<TXWeixinMenuModel> menuModels = new ArrayList<>();


    /**
     * Opens this screen with the campus from the given context copied into the intent.
     */
    public static void start(CampusContext context) {
        Intent i = new Intent(context.getAndroidContext(),TXWeixinMenuActivity.class);
        CampusUtils.putCampusToIntent(i, context);
        context.getAndroidContext().startActivity(i);
    }

    @Override
    public boolean isParamsValid() {

        // Sets the layout as a side effect and accepts every launch; the findViewById lookups in
        // onCreate need this layout in place.
        setContentView(R.layout.tx_activity_weixin_menu);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBackTitle(getString(R.string.weixin_menu_title));
        //保存item
        MenuItem saveItem = new MenuItem();
        // Id 0 is the value onMenuClick checks to recognize the save action.
        saveItem.id = 0;
        saveItem.title = getString(R.string.weixin_menu_save);
        saveItem.type = 2;
        setCustomMenuItems(new MenuItem[]{saveItem}, new OnMenuClickListener() {
            @Override
            public void onMenuClick(int menuId, Object item) {
                if (menuId == 0) {
                    // An empty menu list is not sent; the user only gets a toast.
                    if (menuModels.size() == 0) {
                        ToastUtil.showShortText(TXWeixinMenuActivity.this, getString(R.string.weixin_menu_noitem));
                        return;
                    }
                    LoadingDialogs.show(TXWeixinMenuActivity.this, getResources().getString(R.string.add_consult_progress_title));
                    menuManager.saveMenus(TXWeixinMenuActivity.this, menuModels, new ServiceDataRequester.DataCallback() {
                        @Override
                        public void onDataBack(RequestResult response, Object ext) {
                            // If isActive reports false the result is dropped, so the views of a
                            // closed screen are not touched.
                            if (!isActive()) return;
                            LoadingDialogs.dismiss();
                            if (response.code == 0) {
                                ToastUtil.showShortText(TXWeixinMenuActivity.this, getString(R.string.tx_save_success));
                            } else response.showError();
                        }
                    }, null);
                }
            }
        });

        itemLayout = (LinearLayout) findViewById(R.id.weixin_menu_item_layout);

        autoCreateButton = (Button) findViewById(R.id.weixin_menu_autoCreate_btn);
        addButton = (Button) findViewById(R.id.weixin_menu_add_btn);
        autoCreateButton.setOnClickListener(this);
        addButton.setOnClickListener(this);

        // One edit view and one popup are made up front and reused by every sub-menu row.
        editView = getLayoutInflater().inflate(R.layout.tx_window_consult_remark_edit, null);

        popupWindow = new PopupWindow(editView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        menuManager = PresenterFactory.getInstance(this).getStudentManager();
        LoadingDialogs.show(this, getResources().getString(R.string.add_consult_progress_title));
        // Each returned menu is rendered through addMenuView, which also fills menuModels and
        // applies the three-menu limit to the add button.
        menuManager.loadMenus(this, new ServiceDataRequester.ListCallback<TXWeixinMenuModel>() {
            @Override
            public void onListResult(RequestResult response, List<TXWeixinMenuModel> items, Object ext) {
                if (!isActive()) return;
                LoadingDialogs.dismiss();
                if (response.code == 0) {
                    for (TXWeixinMenuModel menuModel : items) {
                        addMenuView(menuModel);
                    }
                } else response.showError();
            }
        }, null);

    }

    /**
     * Shows a new popup beside a top-level menu title each time the title is tapped. Edit hands
     * off to MenuItemEditListener. Delete removes the model and its row, re-enables adding because
     * fewer than three menus remain, and shows the empty hint if none are left.
     */
    public final void showMenuItemEditWindow(View v, final View itemView, final TXWeixinMenuModel menuModel) {
        View view = getLayoutInflater().inflate(R.layout.tx_window_consult_remark_edit, null);
        final PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setOutsideTouchable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        view.findViewById(R.id.window_consult_remark_edit).setOnClickListener(new MenuItemEditListener(this, pw, menuModel, itemView));
        view.findViewById(R.id.window_consult_remark_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuModels.remove(menuModel);
                itemLayout.removeView(itemView);
                // With 3 menus, deleting one leaves 2, which is below the cap, so the add button
                // comes back; at 0 the empty hint is shown as well.
                if (menuModels.size() == 0) {
                    findViewById(R.id.weixin_menu_empty).setVisibility(View.VISIBLE);
                    addButton.setEnabled(true);
                } else if (menuModels.size() < 3) {
                    addButton.setEnabled(true);
                }
                pw.dismiss();
            }
        });
        pw.showAsDropDown(v, v.getWidth(), 0);
    }

    /**
     * Toggles the shared popup for one sub-menu row. If the popup is showing it is only closed;
     * otherwise its edit and delete actions are rebound to this sub-menu and it opens to the right
     * of the row.
     */
    public final void showSubMenuEditWindow(View addSubView, final LinearLayout subLayout, final View subView, final TXWeixinMenuModel menuModel, final TXWeixinMenuModel.SubMenu subMenu) {
        if (popupShowing) {
            popupWindow.dismiss();
            popupShowing = false;
        } else {
            editView.findViewById(R.id.window_consult_remark_edit).setOnClickListener(new SubMenuEditListener(this, subMenu, subView));
            editView.findViewById(R.id.window_consult_remark_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The array is copied into a list so one entry can be removed by equality,
                    // then turned back into an array; for example, five entries become four.
                    List<TXWeixinMenuModel.SubMenu> subMenus = new ArrayList<>();
                    subMenus.addAll(Arrays.asList(menuModel.subButton));
                    subMenus.remove(subMenu);
                    menuModel.subButton = subMenus.toArray(new TXWeixinMenuModel.SubMenu[subMenus.size()]);

                    subLayout.removeView(subView);
                    // Below five sub-menus the add control is shown again; a count of 4 after
                    // deleting from 5 qualifies.
                    if (menuModel.subButton.length < 5) addSubView.setVisibility(View.VISIBLE);
                    popupWindow.dismiss();

                }
            });
            popupWindow.showAsDropDown(subView, subView.getWidth(), 0);
            popupShowing = true;
        }

    }


    @Override
    public void onClick(View view) {

        if (view == addButton) {
            // The random id links the content screen's result to this callback only.
            final String eventId = UUID.randomUUID().toString();
            EventBus.getInstance().register(eventId, new EventBus.ContentCallback() {
                @Override
                public void onEvent(String id, Object o) {
                    // The returned map carries the title under "title" and a
                    // TXWeixinSubscribeModel under "content". A new top-level model is built from
                    // them and added the same way as a loaded one.
                    HashMap<String, Object> map = (HashMap<String, Object>) o;
                    String title = (String) map.get("title");
                    TXWeixinSubscribeModel subscribeModel = (TXWeixinSubscribeModel) map.get("content");
                    TXWeixinMenuModel menuModel = new TXWeixinMenuModel();
                    menuModel.name = title;
                    menuModel.mediaType = subscribeModel.mediaType;
                    menuModel.mediaId = subscribeModel.mediaId;
                    menuModel.content = subscribeModel.content;
                    menuModel.url = subscribeModel.url;
                    menuModel.note = subscribeModel.note;
                    addMenuView(menuModel);
                }
            });
            // Mode 1 is the value passed here and when editing a top-level menu, while the
            // sub-menu flows pass 2.
            TXWeixinContentActivity.startWithMenu(this, eventId, 1, null);
        } else if (view == autoCreateButton) {
            ConfirmDialog.showDialog(this, null, getString(R.string.weixin_menu_autoCreate_msg), getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(ConfirmDialog dialog) {
                    dialog.dismiss();
                }
            }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(ConfirmDialog dialog) {
                    dialog.dismiss();
                    // Local state is reset before the reload so the rows from the reply replace
                    // the old ones rather than being appended. The add button and empty hint are
                    // set as for an empty list, and addMenuView adjusts them again for each
                    // returned menu.
                    menuModels.clear();
                    itemLayout.removeAllViews();
                    addButton.setEnabled(true);
                    findViewById(R.id.weixin_menu_empty).setVisibility(View.VISIBLE);
                    LoadingDialogs.show(TXWeixinMenuActivity.this, getResources().getString(R.string.add_consult_progress_title));
                    menuManager.reloadMenus(TXWeixinMenuActivity.this, new ServiceDataRequester.ListCallback<TXWeixinMenuModel>() {
                        @Override
                        public void onListResult(RequestResult response, List<TXWeixinMenuModel> items, Object ext) {
                            if (!isActive()) return;
                            LoadingDialogs.dismiss();
                            if (response.code == 0) {
                                for (TXWeixinMenuModel menuModel : items) {
                                    addMenuView(menuModel);
                                }
                            } else response.showError();
                        }
                    }, null);
                }
            });
        }
    }


    /**
     * Builds the row for one top-level menu, renders any sub-menus it already carries, wires its
     * title and add-sub-menu controls, then records it in menuModels. It keeps the add button and
     * empty hint in step: reaching three menus disables adding.
     */
    public final void addMenuView(final TXWeixinMenuModel menuModel) {
        final View menuView = getLayoutInflater().inflate(R.layout.tx_view_weixin_menu, null);
        TextView title = (TextView) menuView.findViewById(R.id.view_menu_title_tv);
        final LinearLayout subLayout = (LinearLayout) menuView.findViewById(R.id.view_menu_subtitle_layout);
        final TextView addSubView = (TextView) menuView.findViewById(R.id.view_menu_addSubtitle);
        title.setText(menuModel.name);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenuItemEditWindow(view, menuView, menuModel);
            }
        });

        //返回的menumodel中包含submenu，添加到subLayout
        if (menuModel.subButton != null) {
            for (final TXWeixinMenuModel.SubMenu subMenu : menuModel.subButton) {
                // Loaded sub-menus are already in subButton, so newItem is false to avoid
                // appending them a second time.
                addSubMenuView(subLayout, addSubView, false, menuModel, subMenu);
            }
        }


        addSubView.setOnClickListener(new AddSubMenuListener(this, menuModel, subLayout));

        menuModels.add(menuModel);
        itemLayout.addView(menuView);
        // Exactly three menus disables the add button; deleting one re-enables it in
        // showMenuItemEditWindow.
        if (menuModels.size() == 3) addButton.setEnabled(false);

        findViewById(R.id.weixin_menu_empty).setVisibility(View.GONE);
    }


    /**
     * Adds one sub-menu row under a menu. When newItem is true, the sub-menu is also appended to
     * the menu's subButton, which is the path AddSubMenuCallback takes for newly created entries.
     */
    public final void addSubMenuView(final LinearLayout subLayout, final View addSubView, boolean newItem, final TXWeixinMenuModel menuModel, final TXWeixinMenuModel.SubMenu subMenu) {
        final View subView = getLayoutInflater().inflate(R.layout.tx_view_weixin_menu_item, null);
        TextView subTitle = (TextView) subView.findViewById(R.id.view_menu_subtitle_tv);
        subTitle.setText(subMenu.name);
        subView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSubMenuEditWindow(addSubView, subLayout, subView, menuModel, subMenu);
            }
        });

        //新建的子菜单，追加到subButton
        if (newItem) {
            // A menu with no sub-menus yet gets a one-element array.
            if (menuModel.subButton == null) {
                menuModel.subButton = new TXWeixinMenuModel.SubMenu[1];
                menuModel.subButton[0] = subMenu;
            } else {
                // The array grows by one by copying: a length 2 array becomes length 3, with the
                // new sub-menu at index 2.
                TXWeixinMenuModel.SubMenu[] subMenus = new TXWeixinMenuModel.SubMenu[menuModel.subButton.length + 1];
                for (int i = 0; i < menuModel.subButton.length; i++) subMenus[i] = menuModel.subButton[i];
                subMenus[menuModel.subButton.length] = subMenu;
                menuModel.subButton = subMenus;
            }

        }
        subLayout.addView(subView);
    }
}
