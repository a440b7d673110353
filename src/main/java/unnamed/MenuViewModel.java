/*
 * Holds the drawer menu as a list of DrawerMenuItem entries and exposes it read-only through
 * menuData. The constructor starts from an empty list and immediately calls refreshMenu.
 * refreshMenu resolves each label from the application's string resources and publishes a fresh
 * thirteen-item list into menuState. FACTORY lets a ViewModelProvider build this view model from
 * CreationExtras that carry the Application.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.Arrays;

import com.zalneren.smsautoreplytextmessagepro.R;

import java.util.List;

public final class MenuViewModel extends AndroidViewModel {
    public static final ViewModelProvider.Factory FACTORY;
    /**
     * The Application passed to the constructor, kept as a Context so refreshMenu can resolve
     * string resources.
     */
    public final Context menuRepository;
    public final MutableStateFlow<List<DrawerMenuItem>> menuState;
    /**
     * Read-only view of menuState for collectors, so only this class can replace the list.
     */
    public final StateFlow<List<DrawerMenuItem>> menuData;

    public MenuViewModel(Application application) {
        super(application);

        this.menuRepository = application;
        // Seeds the flow with an empty list so it has a value before refreshMenu runs.
        List<DrawerMenuItem> emptyMenuSource = java.util.Collections.emptyList();
        this.menuState = StateFlowKt.MutableStateFlow(emptyMenuSource);
        this.menuData = FlowKt.asStateFlow(this.menuState);
        Logger2.log("MenuViewModel", "initialization MenuData list");
        refreshMenu();
    }

    /**
     * Rebuilds the whole list on every call and replaces the state's value. Labels are looked up
     * at call time, so a later call picks up the strings for the current resources.
     */
    public final void refreshMenu() {
        Logger2.log("MenuViewModel", "refreshMenu");
        Integer valueOf = Integer.valueOf(R.mipmap.ic_launcher);
        MenuItemType menuItemType = MenuItemType.ID_FIRST;
        // Entry 1 has an empty label and an empty target string and uses the launcher icon. It
        // passes false where every other eight-argument entry passes true.
        DrawerMenuItem drawerMenuItem = new DrawerMenuItem(1, "", valueOf, menuItemType, null, false, "", null);
        Context context = this.menuRepository;
        String string = context.getString(R.string.menu_set_status);
        // Entries 2 to 6 share the ID_FIRST type, and each names its screen class by its fully
        // qualified name.
        DrawerMenuItem drawerMenuItem2 = new DrawerMenuItem(2, string, Integer.valueOf(R.drawable.ic_set_status_turn_status), menuItemType, null, true, "com.zalneren.callsautoresponder.screen.SetProfile", null);
        String string2 = context.getString(R.string.menu_edit_responder_status);
        DrawerMenuItem drawerMenuItem3 = new DrawerMenuItem(3, string2, Integer.valueOf(R.drawable.ic_edistatus_plus), menuItemType, null, true, "com.zalneren.callsautoresponder.screen.EditResponderStatus", null);
        String string3 = context.getString(R.string.menu_settings);
        DrawerMenuItem drawerMenuItem4 = new DrawerMenuItem(4, string3, Integer.valueOf(R.drawable.ic_menu_settings), menuItemType, null, true, "com.zalneren.callsautoresponder.screen.Settings", null);
        String string4 = context.getString(R.string.menu_sent_list);
        DrawerMenuItem drawerMenuItem5 = new DrawerMenuItem(5, string4, Integer.valueOf(R.drawable.ic_menu_sent_list), menuItemType, null, true, "com.zalneren.callsautoresponder.screen.ReportsList", null);
        String string5 = context.getString(R.string.menu_backup);
        DrawerMenuItem drawerMenuItem6 = new DrawerMenuItem(6, string5, Integer.valueOf(R.drawable.ic_menu_backup), menuItemType, null, true, "com.zalneren.callsautoresponder.screen.BackupStore", null);
        String string6 = context.getString(R.string.menu_keyword_ads);
        // Entries 7 and 8 use the four-argument constructor: a label, the menu_show_ad string id
        // and a store web address instead of a screen class name.
        DrawerMenuItem drawerMenuItem7 = new DrawerMenuItem(7, string6, Integer.valueOf(R.string.menu_show_ad), "https://play.google.com/store/apps/details?id=com.zalneren.keywordmarketingautoresponder");
        String string7 = context.getString(R.string.menu_driving_ads);
        DrawerMenuItem drawerMenuItem8 = new DrawerMenuItem(8, string7, Integer.valueOf(R.string.menu_show_ad), "https://play.google.com/store/apps/details?id=com.zalneren.hands.free.auto.reply");
        String string8 = context.getString(R.string.menu_request_feature);
        Integer valueOf2 = Integer.valueOf(R.string.menu_dev_support);
        Integer valueOf3 = Integer.valueOf(R.drawable.ic_menu_feature_request);
        MenuItemType menuItemType2 = MenuItemType.ID_SUPPORT;
        // Entries 9 and 10 carry the ID_SUPPORT type and share the menu_dev_support string id.
        // Entries 11 to 13 share ID_LAST with menu_dev_links.
        DrawerMenuItem drawerMenuItem9 = new DrawerMenuItem(9, string8, valueOf3, menuItemType2, valueOf2, true, "com.zalneren.callsautoresponder.screen.FeatureRequest", null);
        String string9 = context.getString(R.string.menu_bug_report);
        DrawerMenuItem drawerMenuItem10 = new DrawerMenuItem(10, string9, Integer.valueOf(R.drawable.ic_menu_bug_report), menuItemType2, valueOf2, true, "com.zalneren.callsautoresponder.screen.BugReport", null);
        String string10 = context.getString(R.string.menu_rate_us);
        Integer valueOf4 = Integer.valueOf(R.string.menu_dev_links);
        MenuItemType menuItemType3 = MenuItemType.ID_LAST;
        DrawerMenuItem drawerMenuItem11 = new DrawerMenuItem(11, string10, Integer.valueOf(R.drawable.ic_menu_rate_us), menuItemType3, valueOf4, true, "com.zalneren.callsautoresponder.screen.SupportUs", null);
        String string11 = context.getString(R.string.menu_help);
        DrawerMenuItem drawerMenuItem12 = new DrawerMenuItem(12, string11, Integer.valueOf(R.drawable.ic_menu_help), menuItemType3, valueOf4, true, "com.zalneren.callsautoresponder.screen.Help", null);
        String string12 = context.getString(R.string.menu_about);
        // The list follows the ids in order, 1 to 13. Arrays.asList returns a fixed-size list, so
        // entries cannot be added or removed through it.
        List<DrawerMenuItem> list = Arrays.asList(drawerMenuItem, drawerMenuItem2, drawerMenuItem3, drawerMenuItem4, drawerMenuItem5, drawerMenuItem6, drawerMenuItem7, drawerMenuItem8, drawerMenuItem9, drawerMenuItem10, drawerMenuItem11, drawerMenuItem12, new DrawerMenuItem(13, string12, Integer.valueOf(R.drawable.ic_menu_about), menuItemType3, valueOf4, true, "com.zalneren.callsautoresponder.screen.About", null));
        // StateFlow notifies collectors only when the new list is not equal to the current one.
        this.menuState.setValue(list);
    }

    static {
        // Registers one initializer for MenuViewModel. The resulting factory needs CreationExtras
        // holding the Application under APPLICATION_KEY, which the lambda casts and passes to the
        // constructor.
        InitializerViewModelFactoryBuilder builder = new InitializerViewModelFactoryBuilder();
        kotlin.jvm.functions.Function1<androidx.lifecycle.viewmodel.CreationExtras, MenuViewModel> initializer =
                extras -> new MenuViewModel((Application) extras.get(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY));
        builder.addInitializer(kotlin.jvm.JvmClassMappingKt.getKotlinClass(MenuViewModel.class), initializer);
        FACTORY = builder.build();
    }
}
