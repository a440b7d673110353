/*
 * Feeds a RecyclerView with profile rows held in a SortedList and tracks which rows the user marks
 * for deletion. onCreateViewHolder inflates one row layout, checks that every required child view
 * exists and stores them in a ProfileViewHolder. onBindViewHolder fills a holder from one
 * ProfileListItem: name, time or date range, weekday markers, icons and switch state, and it
 * attaches fresh listeners that call back into the owning ProfileFragment. markItemAsDeleted keeps
 * the markedIds set and each item's markedDeleted flag in step, refuses default and active
 * profiles, and asks the fragment to act once the set becomes empty while delete mode is on.
 * submitList replaces the whole content.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.SortedList;
import androidx.viewbinding.ViewBindings;

import com.zalneren.callsautoresponder.screen.ProfileFragment;
import com.zalneren.callsautoresponder.screen.SetStatus;
import com.zalneren.smsautoreplytextmessagepro.R;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/** @noinspection rawtypes, unchecked */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ProfileAdapter extends RecyclerView.Adapter<ViewHolder> {
    // Fragment that supplies strings, dialogs, scopes and the delete-mode flag, and receives every
    // row listener.
    public final ProfileFragment fragment;
    // Order, duplicate detection and change reports for this list come from the callback built in
    // the constructor.
    public final SortedList<ProfileListItem> itemList;
    // Ids of profiles marked for deletion, with no duplicates and kept in the order they were
    // marked.
    public final LinkedHashSet<Integer> markedIds;

    public ProfileAdapter(ProfileFragment fragment) {
        this.fragment = fragment;
        // The callback is given this adapter, so list changes are reported through it.
        this.itemList = new SortedList<>(ProfileListItem.class, new ItemFactory(this, 2));
        this.markedIds = new LinkedHashSet<>();
    }

    @Override
    public final int getItemCount() {
        return this.itemList.size();
    }

    @Override
    public final long getItemId(int position) {
        // Example: a profile with id 42 gives 42L; a profile with a null id gives -1L.
        Integer num = ((ProfileListItem) this.itemList.get(position)).profile.id;
        return num != null ? (long) num.intValue() : -1L;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_item, parent, false);
        // i always holds the id being checked, so the exception at the end names the first missing
        // view.
        int i = R.id.bottom_delim;
        // bottom_delim has to exist, but no reference to it is kept.
        if (ViewBindings.findChildViewById(rootView, R.id.bottom_delim) != null) {
            i = R.id.delim;
            View viewP2 = ViewBindings.findChildViewById(rootView, R.id.delim);
            if (viewP2 != null) {
                i = R.id.edit_status;
                ImageView imageViewP = (ImageView) ViewBindings.findChildViewById(rootView, R.id.edit_status);
                if (imageViewP != null) {
                    i = R.id.edit_time;
                    ImageView imageViewP2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.edit_time);
                    if (imageViewP2 != null) {
                        i = R.id.from_date;
                        TextView textViewP = (TextView) ViewBindings.findChildViewById(rootView, R.id.from_date);
                        if (textViewP != null) {
                            i = R.id.from_txt;
                            TextView textViewP2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.from_txt);
                            if (textViewP2 != null) {
                                i = R.id.has_alarm;
                                ImageView imageViewP3 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.has_alarm);
                                if (imageViewP3 != null) {
                                    i = R.id.loadingProgressBar;
                                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.loadingProgressBar);
                                    if (progressBar != null) {
                                        // The layout root itself is used as both root and
                                        // container of the holder.
                                        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                                        i = R.id.profile_marked;
                                        ImageView imageViewP4 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.profile_marked);
                                        if (imageViewP4 != null) {
                                            i = R.id.profile_settings;
                                            ImageView imageViewP5 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.profile_settings);
                                            if (imageViewP5 != null) {
                                                i = R.id.repeat_data_show;
                                                View viewP3 = ViewBindings.findChildViewById(rootView, R.id.repeat_data_show);
                                                if (viewP3 != null) {
                                                    // Views inside repeat_data_show are looked up in
                                                    // that view, with their own id variable i2.
                                                    int i2 = R.id.repeat_data;
                                                    // repeat_data is only checked for presence and is
                                                    // not stored.
                                                    if ((LinearLayout) ViewBindings.findChildViewById(viewP3, R.id.repeat_data) != null) {
                                                        i2 = R.id.repeat_weekly_img;
                                                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(viewP3, R.id.repeat_weekly_img);
                                                        if (imageView != null) {
                                                            i2 = R.id.w0_sunday;
                                                            TextView textView = (TextView) ViewBindings.findChildViewById(viewP3, R.id.w0_sunday);
                                                            if (textView != null) {
                                                                i2 = R.id.w1_monday;
                                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(viewP3, R.id.w1_monday);
                                                                if (textView2 != null) {
                                                                    i2 = R.id.w2_tuesday;
                                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(viewP3, R.id.w2_tuesday);
                                                                    if (textView3 != null) {
                                                                        i2 = R.id.w3_wednesday;
                                                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(viewP3, R.id.w3_wednesday);
                                                                        if (textView4 != null) {
                                                                            i2 = R.id.w4_thursday;
                                                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(viewP3, R.id.w4_thursday);
                                                                            if (textView5 != null) {
                                                                                i2 = R.id.w5_friday;
                                                                                TextView textView6 = (TextView) ViewBindings.findChildViewById(viewP3, R.id.w5_friday);
                                                                                if (textView6 != null) {
                                                                                    i2 = R.id.w6_saturday;
                                                                                    TextView textView7 = (TextView) ViewBindings.findChildViewById(viewP3, R.id.w6_saturday);
                                                                                    if (textView7 != null) {
                                                                                        LinearLayout linearLayout = (LinearLayout) viewP3;
                                                                                        i = R.id.status_name;
                                                                                        TextView textViewP3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.status_name);
                                                                                        if (textViewP3 != null) {
                                                                                            i = R.id.switchbutton;
                                                                                            SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(rootView, R.id.switchbutton);
                                                                                            if (switchCompat != null) {
                                                                                                i = R.id.time;
                                                                                                TextView textViewP4 = (TextView) ViewBindings.findChildViewById(rootView, R.id.time);
                                                                                                if (textViewP4 != null) {
                                                                                                    i = R.id.to_date;
                                                                                                    TextView textViewP5 = (TextView) ViewBindings.findChildViewById(rootView, R.id.to_date);
                                                                                                    if (textViewP5 != null) {
                                                                                                        i = R.id.to_txt;
                                                                                                        TextView textViewP6 = (TextView) ViewBindings.findChildViewById(rootView, R.id.to_txt);
                                                                                                        if (textViewP6 != null) {
                                                                                                            i = R.id.type_image;
                                                                                                            ImageView imageViewP6 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.type_image);
                                                                                                            if (imageViewP6 != null) {
                                                                                                                ProfileViewHolder profileViewHolder = new ProfileViewHolder(constraintLayout);
                                                                                                                profileViewHolder.root = constraintLayout;
                                                                                                                profileViewHolder.container = constraintLayout;
                                                                                                                profileViewHolder.editStatus = imageViewP;
                                                                                                                profileViewHolder.editTime = imageViewP2;
                                                                                                                profileViewHolder.typeImage = imageViewP6;
                                                                                                                profileViewHolder.profileMarked = imageViewP4;
                                                                                                                profileViewHolder.hasAlarm = imageViewP3;
                                                                                                                profileViewHolder.profileSettings = imageViewP5;
                                                                                                                profileViewHolder.statusName = textViewP3;
                                                                                                                profileViewHolder.time = textViewP4;
                                                                                                                profileViewHolder.fromText = textViewP2;
                                                                                                                profileViewHolder.toText = textViewP6;
                                                                                                                profileViewHolder.fromDate = textViewP;
                                                                                                                profileViewHolder.toDate = textViewP5;
                                                                                                                profileViewHolder.delim = viewP2;
                                                                                                                profileViewHolder.switchButton = switchCompat;
                                                                                                                profileViewHolder.repeatDataShow = linearLayout;
                                                                                                                // Index 0 is Sunday and index 6 Saturday, matching
                                                                                                                // the repeat0 to repeat6 indices that
                                                                                                                // onBindViewHolder passes to setDayState.
                                                                                                                profileViewHolder.weekDays = new TextView[]{textView, textView2, textView3, textView4, textView5, textView6, textView7};
                                                                                                                profileViewHolder.repeatWeekly = imageView;
                                                                                                                profileViewHolder.loadingProgressBar = progressBar;
                                                                                                                return profileViewHolder;
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                        // Reached when one of the views looked up after the
                                                                                        // repeat section is missing; i names it.
                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // Reached when a child of repeat_data_show is
                                                    // missing; the name comes from that view's
                                                    // resources.
                                                    throw new NullPointerException("Missing required view with ID: ".concat(viewP3.getResources().getResourceName(i2)));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when one of the views before the repeat section, or the section itself, is
        // missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int i) {
        ProfileViewHolder profileViewHolder = (ProfileViewHolder) holder;
        ProfileListItem profileListItem = (ProfileListItem) this.itemList.get(i);
        Logger2.info("ProfileFragment", "onBindViewHolder position " + i + " " + profileListItem);
        ProfilerEntity profilerEntity = profileListItem.profile;
        // Rows with statusId -1, or whose fragment has no parent activity, keep whatever the
        // holder showed before.
        if (profilerEntity.statusId == -1 || this.fragment.parentActivity == null) {
            return;
        }
        ProfileFragment profileFragment = this.fragment;
        int i2 = profilerEntity.working;
        // The background reflects whether the profile's working value is 1.
        profileFragment.setProfileBackground(profileViewHolder.container, i2 == 1);
        int i3 = profilerEntity.isDefault;
        // These four views get full opacity on every bind.
        View[] viewArr = {profileViewHolder.statusName, profileViewHolder.typeImage, profileViewHolder.delim, profileViewHolder.switchButton};
        for (int i4 = 0; i4 < 4; i4++) {
            viewArr[i4].setAlpha(1.0f);
        }
        // 8 is View.GONE, so the loading indicator is hidden.
        profileViewHolder.loadingProgressBar.setVisibility(8);
        // The switch is found again through the root view, by the same id the holder field was
        // filled from.
        View viewFindViewById = profileViewHolder.root.findViewById(R.id.switchbutton);
        SwitchCompat switchCompat = (SwitchCompat) viewFindViewById;
        // Only the first two elements of each parsed array are used below.
        int[] iArrT = BundleFactory.parseTime(profilerEntity.startTime);
        int[] iArrT2 = BundleFactory.parseTime(profilerEntity.endTime);
        int[] iArrT3 = BundleFactory.parseTime(profilerEntity.startDate);
        int[] iArrT4 = BundleFactory.parseTime(profilerEntity.endDate);
        int i5 = profilerEntity.senderType;
        boolean zE = profilerEntity.hasDefaultName();
        ItemGroup setGroup = profileListItem.group;
        // An item with no group, or a group header with a null name, gives an empty name.
        String str = setGroup != null ? setGroup.header.name : null;
        if (str == null) {
            str = "";
        }
        if (zE) {
            // A default-named profile gets the prefix string placed before the group name.
            str = profileFragment.getString(R.string.default_name_prefix).concat(str);
        }
        profileViewHolder.statusName.setText(str);
        String strA = profilerEntity.describe();
        Logger2.info("ProfileFragment", "Profile=" + strA + " sendType=" + i5);
        StringBuilder sb2 = new StringBuilder();
        int i6 = SetStatus.DEFAULT_ID;
        int iK = profilerEntity.getRepeatType();
        Logger2.logValue(iK, "bindResponderView repeatType:", "ProfileFragment");
        // The repeat type decides which time and date views show; any value outside 1 to 5 changes
        // none of them.
        switch (iK) {
            case 1:
                DataConverter.show(profileViewHolder.statusName, profileViewHolder.time);
                DataConverter.hide(profileViewHolder.fromText, profileViewHolder.toText, profileViewHolder.fromDate, profileViewHolder.toDate, profileViewHolder.repeatDataShow);
                // Cases 1 and 3 build "start - end" into sb2, e.g. formatTime of the start array's
                // first two values, then " - ", then formatTime of the end array's first two
                // values.
                sb2.append(BundleFactory.formatTime(iArrT[0], iArrT[1], profileFragment.is24Format()));
                sb2.append(" - ".concat(BundleFactory.formatTime(iArrT2[0], iArrT2[1], profileFragment.is24Format())));
                break;
            case 2:
                // hide runs after show, so in this case the time view ends up hidden and only the
                // from and to dates are visible.
                DataConverter.show(profileViewHolder.statusName, profileViewHolder.time, profileViewHolder.fromText, profileViewHolder.toText, profileViewHolder.fromDate, profileViewHolder.toDate);
                DataConverter.hide(profileViewHolder.time, profileViewHolder.repeatDataShow);
                // Each date line combines a time array with a date array: start time with start
                // date, end time with end date.
                profileViewHolder.fromDate.setText(BundleFactory.formatDateTime(iArrT, iArrT3, profileFragment.is24Format()));
                profileViewHolder.toDate.setText(BundleFactory.formatDateTime(iArrT2, iArrT4, profileFragment.is24Format()));
                break;
            case 3:
                DataConverter.show(profileViewHolder.statusName, profileViewHolder.time, profileViewHolder.repeatDataShow);
                DataConverter.hide(profileViewHolder.fromText, profileViewHolder.toText, profileViewHolder.fromDate, profileViewHolder.toDate);
                sb2.append(BundleFactory.formatTime(iArrT[0], iArrT[1], profileFragment.is24Format()));
                sb2.append(" - ".concat(BundleFactory.formatTime(iArrT2[0], iArrT2[1], profileFragment.is24Format())));
                // 0 is View.VISIBLE and 4 View.INVISIBLE, so the weekly icon keeps its space when
                // hidden.
                profileViewHolder.repeatWeekly.setVisibility(profilerEntity.isWeeklyRepeat() ? 0 : 4);
                break;
            case 4:
                DataConverter.show(profileViewHolder.statusName);
                DataConverter.hide(profileViewHolder.fromText, profileViewHolder.toText, profileViewHolder.time, profileViewHolder.fromDate, profileViewHolder.toDate, profileViewHolder.repeatDataShow);
                // For a default-named profile the edit-time icon is hidden and the switch is made
                // clickable.
                if (profilerEntity.hasDefaultName()) {
                    DataConverter.hide(profileViewHolder.editTime);
                    profileViewHolder.switchButton.setClickable(true);
                    break;
                }
                break;
            case 5:
                DataConverter.show(profileViewHolder.statusName);
                DataConverter.hide(profileViewHolder.fromText, profileViewHolder.toText, profileViewHolder.time, profileViewHolder.fromDate, profileViewHolder.toDate, profileViewHolder.repeatDataShow);
                break;
        }
        // Only cases 1 and 3 fill sb2; in the other cases the time view is hidden and its text is
        // left as it was.
        if (sb2.length() > 0) {
            profileViewHolder.time.setText(sb2.toString());
        }
        // Active profiles lose all three edit controls, default-named ones keep every control
        // except edit-time, and all others show all three.
        if (profilerEntity.isActive()) {
            DataConverter.hide(profileViewHolder.profileSettings, profileViewHolder.editStatus, profileViewHolder.editTime);
        } else if (profilerEntity.hasDefaultName()) {
            DataConverter.hide(profileViewHolder.editTime);
            DataConverter.show(profileViewHolder.profileSettings, profileViewHolder.editStatus);
        } else {
            DataConverter.show(profileViewHolder.profileSettings, profileViewHolder.editStatus, profileViewHolder.editTime);
        }
        // The alarm icon shows only for a non-default profile whose hasAlarm value is non-zero.
        if (profilerEntity.hasAlarm != 0 && i3 != 1) {
            DataConverter.show(profileViewHolder.hasAlarm);
        } else {
            DataConverter.hide(profileViewHolder.hasAlarm);
        }
        if (switchCompat != null) {
            switchCompat.setChecked(profilerEntity.isActive());
        }
        // Weekday markers are set only for non-default profiles that are neither manual nor
        // Bluetooth, and only when the fragment has a UiUtils.
        if (i3 == 0 && !profilerEntity.isManual() && !profilerEntity.isBluetooth()) {
            UiUtils uiUtils = profileFragment.uiUtils;
            if (uiUtils != null) {
                TextView[] textViewArr = profileViewHolder.weekDays;
                // A repeat value of 1 marks that day; any other value clears it.
                uiUtils.setDayState(textViewArr, 0, profilerEntity.repeat0 == 1);
                uiUtils.setDayState(textViewArr, 1, profilerEntity.repeat1 == 1);
                uiUtils.setDayState(textViewArr, 2, profilerEntity.repeat2 == 1);
                uiUtils.setDayState(textViewArr, 3, profilerEntity.repeat3 == 1);
                uiUtils.setDayState(textViewArr, 4, profilerEntity.repeat4 == 1);
                uiUtils.setDayState(textViewArr, 5, profilerEntity.repeat5 == 1);
                uiUtils.setDayState(textViewArr, 6, profilerEntity.repeat6 == 1);
            }
        }
        // New listener objects are attached on every bind, so a recycled holder never keeps
        // listeners bound to an item it showed before.
        switchCompat.setOnTouchListener(new ProfileTouchListener(profileFragment, 1));
        switchCompat.setOnCheckedChangeListener(new SwitchCheckedListener(profileFragment, profileListItem, 1));
        profileViewHolder.editStatus.setOnClickListener(new ProfileActionListener(profileFragment, profileListItem, 0));
        // The edit-time icon is disabled while the profile is active.
        profileViewHolder.editTime.setEnabled(!profilerEntity.isActive());
        profileViewHolder.editTime.setOnClickListener(new ProfileActionListener(profileFragment, profileListItem, 1));
        // Sender type 3 hides the settings icon with View.GONE; every other type gets a click
        // listener instead.
        if (i5 == 3) {
            profileViewHolder.profileSettings.setVisibility(8);
        } else {
            profileViewHolder.profileSettings.setOnClickListener(new ProfileSettingsClickListener(profileListItem, profileFragment, profileViewHolder));
        }
        // Default or manual profiles get the touch icon, Bluetooth ones the car icon, and all
        // others the timelapse icon.
        profileViewHolder.typeImage.setBackgroundResource((i3 == 1 || profilerEntity.isManual()) ? R.drawable.ic_touch_app : profilerEntity.isBluetooth() ? R.drawable.ic_car : R.drawable.ic_timelapse);
        // The mark overlay starts invisible and is shown again only through markItemAsDeleted.
        profileViewHolder.profileMarked.setAlpha(0.0f);
        // When the item's flag and the set disagree, markItemAsDeleted runs with the fragment's
        // delete-mode flag as the requested state.
        if (profileListItem.markedDeleted != this.markedIds.contains(profilerEntity.id)) {
            markItemAsDeleted(profileListItem, profileViewHolder.typeImage, profileViewHolder.profileMarked, profileFragment.isDeleteMode);
        }
        profileViewHolder.container.setOnLongClickListener(new LongClickHandler(profileFragment, this, profileListItem, profileViewHolder, 2));
        profileViewHolder.statusName.setOnClickListener(v -> {
            // In delete mode a tap marks or unmarks the row like a long click.
            if (profileFragment.isDeleteMode) {
                markItemAsDeleted(profileListItem, profileViewHolder.typeImage, profileViewHolder.profileMarked, !profileListItem.markedDeleted);
            }
        });
    }

    // view is the type image and view2 the mark overlay; z is the requested mark state.
    public final void markItemAsDeleted(ProfileListItem profileListItem, View view, View view2, boolean z) {
        Logger2.debug("ProfileFragment", "markItemAsDeleted " + profileListItem + " ");
        ProfilerEntity profilerEntity = profileListItem.profile;
        LinkedHashSet<Integer> linkedHashSet = this.markedIds;
        ProfileFragment profileFragment = this.fragment;
        // Marking is refused for default and active profiles: a dialog is shown, and the set, the
        // item flag and both views stay unchanged.
        if (z) {
            if (profilerEntity.isDefault == 1) {
                profileFragment.showCannotDeleteDefaultProfileDialog();
                return;
            }
            if (profilerEntity.isActive()) {
                profileFragment.showCannotDeleteActiveOrWorkingDialog();
                return;
            }
            Integer num = profilerEntity.id;
            if (num != null) {
                // A profile with a null id is never added; adding an id already in the set leaves
                // the set unchanged.
                linkedHashSet.add(Integer.valueOf(num.intValue()));
            }
        } else {
            // Unmarking removes the id whether or not it is present.
            Integer num2 = profilerEntity.id;
                        linkedHashSet.remove(num2);
        }
        // When the last mark is removed while delete mode is on, a coroutine is launched on the
        // main dispatcher in the fragment's UI scope.
        if (linkedHashSet.isEmpty() && profileFragment.isDeleteMode) {
            CoroutineScope uiScope = profileFragment.getUiScope();
            BuildersKt.launch(uiScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ProfileFragmentCoroutine(profileFragment, null, 0));
        }
        // The flag is written only after the refusal checks, so refused items keep their earlier
        // state.
        profileListItem.markedDeleted = z;
        // The overlay's rotation and alpha are reset so the animation always starts from a flat,
        // opaque view.
        if (view2 != null && view2.getRotationY() != 0.0f) {
            view2.setRotationY(0.0f);
        }
        if (view2 != null) {
            view2.setAlpha(1.0f);
        }
        new ReportDeleteAnimator(9, false).animate(profileFragment.getContext(), view2, view, z);
    }

    // synchronized makes concurrent calls run one after another on this adapter.
    public final synchronized void submitList(List list) {
        SortedList<ProfileListItem> itemList = this.itemList;
        // clear() drops the old items and reports them as removed.
        itemList.clear();
        SortedList<ProfileListItem> itemList2 = this.itemList;
        // The array is typed to ProfileListItem, so any list element of another class makes
        // toArray throw ArrayStoreException.
        Object[] objArrJ = list.toArray((Object[]) Array.newInstance(ProfileListItem.class, list.size()));
        // addAll is skipped for an empty list, so the adapter is left with no items after the
        // clear.
        if (!(objArrJ.length == 0)) {
            itemList2.addAll((ProfileListItem[]) objArrJ);
        }
    }
}
