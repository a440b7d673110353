/*
 * RecyclerView adapter shared by two list screens, with viewType fixed by the constructor: 0 shows
 * block-list entries (BlockListData) and 1 shows personalized contacts (ContactData). Items live
 * in a SortedList whose ItemCallback is built with the same kind, so ordering and change notices
 * come from that callback. onCreateViewHolder inflates and checks the row layout. onBindViewHolder
 * fills the row and reconciles each item's markedAsDeleted flag with selectedItems. The two
 * apply...Selection methods update that list, the flag and the row's selection animation.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.SortedList;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

import com.zalneren.callsautoresponder.screen.BaseActivity;

import com.zalneren.callsautoresponder.screen.BlockList;
import com.zalneren.callsautoresponder.screen.PersonalizedContactList;
import com.zalneren.smsautoreplytextmessagepro.R;

import java.util.ArrayList;
import java.util.Objects;

public final class ContactListAdapter extends RecyclerView.Adapter {
    /**
     * Screen whose deleteMode is read and switched off. It is cast back to BlockList or
     * PersonalizedContactList according to viewType.
     */
    public final BaseActivity list;
    /**
     * Screen handed to ReportDeleteAnimator. Both constructors receive it as a separate argument
     * from list.
     */
    public final BaseActivity screen;
    /**
     * Items selected in delete mode. Each is added at most once, checked through indexOf, which
     * relies on equals.
     */
    public final ArrayList selectedItems;
    /**
     * Sorted item store. Every position this adapter reads or binds refers to it.
     */
    public final SortedList differ;

    /**
     * 0 for block-list rows and 1 for personalized rows. Every overridden method branches on it,
     * and onCreateViewHolder ignores its own viewType argument.
     */
    public final int viewType;

    public ContactListAdapter(BlockList list, BlockList screen) {
        super();
        this.viewType = 0;
        this.list = list;
        this.screen = screen;
        this.differ = new SortedList(BlockListData.class, new ItemCallback(this, 0));
        this.selectedItems = new ArrayList();
    }

    public ContactListAdapter(PersonalizedContactList list, PersonalizedContactList screen) {
        super();
        this.viewType = 1;
        this.list = list;
        this.screen = screen;
        this.differ = new SortedList(ContactData.class, new ItemCallback(this, 1));
        this.selectedItems = new ArrayList();
    }

    /**
     * Hides the view for null or empty text so a blank line takes no space; otherwise it shows the
     * view and sets the text. For example, "" gives GONE and "abc" gives VISIBLE with "abc".
     */
    public static void setTextOrHide(TextView tv, String text) {
        if (text == null || text.length() == 0) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
        }
    }

    @Override
    public int getItemCount() {
        // Both branches return the SortedList size, so an empty list gives 0 rows.
        if ((this.viewType == 0)) {
            return this.differ.size();
        } else {
            return this.differ.size();
        }
    }

    @Override
    public long getItemId(int position) {
        // A null recordId or contact id maps to 0, so items without ids all report the same id 0.
        if ((this.viewType == 0)) {
            BlockListData item = (BlockListData) this.differ.get(position);
            return item.recordId != null ? (long) item.recordId : 0;
        } else {
            ContactData item = (ContactData) this.differ.get(position);
            return item.contact.id != null ? (long) item.contact.id : 0;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int index) {
        if ((this.viewType == 0)) {
            BlockListViewHolder viewHolder = (BlockListViewHolder) holder;
            BlockList screen = (BlockList) this.list;
            View root = viewHolder.root;
            View selectBtn = viewHolder.selectionView;
            View deselectBtn = viewHolder.rowView;
            BlockListData entry = (BlockListData) this.differ.get(index);
            setTextOrHide(viewHolder.nameText, entry.contactName);
            setTextOrHide(viewHolder.phoneText, entry.phone);
            // The range line appears only when startRange is set; for example, start "100" and end
            // "199" give "100 - 199".
            String range = entry.startRange;
            String rangeStr = null;
            if (range != null) {
                rangeStr = range + " - " + entry.endRange;
            }
            setTextOrHide(viewHolder.rangeText, rangeStr);
            // Only a GradientDrawable background gets the fixed fill colour; any other background
            // is left as it is.
            Drawable background = deselectBtn.getBackground();
            if ((background instanceof GradientDrawable)) {
                ((GradientDrawable)deselectBtn.getBackground()).setColor(Color.parseColor("#cfe9fc"));
            }
            // Holders are recycled, so the row view is reset to alpha 1 and the selection view to
            // alpha 0 before this item's state is applied.
            deselectBtn.setAlpha(1);
            selectBtn.setAlpha(0);
            // When the item's flag disagrees with its membership in selectedItems,
            // applyBlockSelection settles it to the screen's deleteMode. For example, with the
            // flag true, the item absent and deleteMode false, the flag is cleared and the row
            // animates back. When flag and membership agree and the flag is true, the selection
            // view is shown at once, with no animation.
            if (!Intrinsics.areEqual(entry.markedAsDeleted, this.selectedItems.indexOf(entry) >= 0)) {
                applyBlockSelection(entry, deselectBtn, selectBtn, screen.deleteMode);
            } else if (Intrinsics.areEqual(entry.markedAsDeleted, true)) {
                deselectBtn.setAlpha(0);
                selectBtn.setAlpha(1);
            }
            // Listeners are rebuilt on every bind with the current item and holder, so a recycled
            // row never acts on a previous item.
            root.setOnLongClickListener(new LongClickHandler(screen, this, entry, viewHolder, 0));
            root.setOnClickListener(new RowClickHandler(screen, this, entry, viewHolder, 0));
        } else {
            PersonalizedContactHolder viewHolder = (PersonalizedContactHolder) holder;
            PersonalizedContactList screen = (PersonalizedContactList) this.list;
            View root = viewHolder.root;
            View selectBtn = viewHolder.selectionView;
            View deselectBtn = viewHolder.rowView;
            ContactData contact = (ContactData) this.differ.get(index);
            // Unlike block rows, name and message are set directly; a missing message gives empty
            // text rather than a hidden view.
            viewHolder.nameText.setText(contact.contact.displayName);
            TextView tvMessage = viewHolder.messageText;
            MessageEntity messageEntity = contact.message;
            tvMessage.setText(messageEntity != null ? messageEntity.message : null);
            Drawable background = deselectBtn.getBackground();
            if ((background instanceof GradientDrawable)) {
                ((GradientDrawable)deselectBtn.getBackground()).setColor(Color.parseColor("#cfe9fc"));
            }
            deselectBtn.setAlpha(1);
            selectBtn.setAlpha(0);
            if (contact.markedAsDeleted != (this.selectedItems.indexOf(contact) >= 0)) {
                applyPersonalizedSelection(contact, deselectBtn, selectBtn, screen.deleteMode);
            } else if (contact.markedAsDeleted) {
                deselectBtn.setAlpha(0);
                selectBtn.setAlpha(1);
            }
            root.setOnLongClickListener(new LongClickHandler(screen, this, contact, viewHolder, 1));
            root.setOnClickListener(new RowClickHandler(screen, this, contact, viewHolder, 1));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates block_list_item and checks each required child in a fixed order, recording the
        // id currently being checked in id.
        if ((this.viewType == 0)) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.block_list_item, parent, false);
            int id;
            viewLookup: {
                // The labelled blocks route failures. A missing delim falls out of requiredViews,
                // a missing userpic breaks requiredViews, and any other missing view breaks
                // viewLookup. Every failure path reports the missing id through ErrorReporter.fail
                // and returns null.
                requiredViews: {
                    ConstraintLayout root = (ConstraintLayout) view;
                    if (ViewBindings.findChildViewById(view, R.id.delim) != null) {
                        id = R.id.phone_number;
                        TextView tvPhone = (TextView)ViewBindings.findChildViewById(view, R.id.phone_number);
                        if (tvPhone != null) {
                            id = R.id.range_of_numbers;
                            TextView tvRange = (TextView)ViewBindings.findChildViewById(view, R.id.range_of_numbers);
                            if (tvRange != null) {
                                id = R.id.user_marked;
                                ImageView ivMarked = (ImageView)ViewBindings.findChildViewById(view, R.id.user_marked);
                                if (ivMarked != null) {
                                    id = R.id.user_name;
                                    TextView tvUserName = (TextView)ViewBindings.findChildViewById(view, R.id.user_name);
                                    if (tvUserName != null) {
                                        id = R.id.userpic;
                                        ImageView userpic = (ImageView)ViewBindings.findChildViewById(view, R.id.userpic);
                                        if (userpic != null) {
                                            return new BlockListViewHolder(new BlockListItemBinding((ConstraintLayout)root, root, tvPhone, tvRange, ivMarked, tvUserName, userpic));
                                        }
                                        break requiredViews;
                                    }
                                    break viewLookup;
                                }
                                break viewLookup;
                            }
                            break viewLookup;
                        }
                    } else {
                        id = R.id.delim;
                    }
                }
                ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                return null;
            }
            ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            return null;
        } else {
            // Same checks for personalized_list_item, which has no phone or range views but does
            // have a message view.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.personalized_list_item, parent, false);
            int id;
            viewLookup: {
                requiredViews: {
                    if (ViewBindings.findChildViewById(view, R.id.delim) != null) {
                        ConstraintLayout root = (ConstraintLayout) view;
                        id = R.id.personalized_message;
                        TextView tvMessage = (TextView)ViewBindings.findChildViewById(view, R.id.personalized_message);
                        if (tvMessage != null) {
                            id = R.id.user_marked;
                            ImageView ivMarked = (ImageView)ViewBindings.findChildViewById(view, R.id.user_marked);
                            if (ivMarked != null) {
                                id = R.id.user_name;
                                TextView tvUserName = (TextView)ViewBindings.findChildViewById(view, R.id.user_name);
                                if (tvUserName != null) {
                                    id = R.id.userpic;
                                    ImageView userpic = (ImageView)ViewBindings.findChildViewById(view, R.id.userpic);
                                    if (userpic != null) {
                                        return new PersonalizedContactHolder(new PersonalizedListItemBinding((ConstraintLayout)root, root, tvMessage, ivMarked, tvUserName, userpic));
                                    }
                                    break requiredViews;
                                }
                                break viewLookup;
                            }
                            break viewLookup;
                        }
                    } else {
                        id = R.id.delim;
                    }
                }
                ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                return null;
            }
            ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            return null;
        }
    }

    /**
     * Selecting adds the entry once. Deselecting removes it and, when the selection becomes empty
     * while the screen is in delete mode, posts setDeleteMode(false) to the UI thread. The flag is
     * then stored, the selection view is reset to Y rotation 0 and alpha 1, and the flip between
     * the two views is handed to ReportDeleteAnimator.
     */
    public void applyBlockSelection(BlockListData entry, View deselectBtn, View selectBtn, boolean select) {
        if (select) {
            if (this.selectedItems.indexOf(entry) < 0) {
                this.selectedItems.add(entry);
            }
        } else {
            if (this.selectedItems.indexOf(entry) >= 0) {
                this.selectedItems.remove(entry);
            }
            boolean isEmpty = this.selectedItems.isEmpty();
            if (isEmpty) {
                BlockList sc = (BlockList) this.list;
                if (sc.deleteMode) {
                    sc.runOnUiThread(() -> sc.setDeleteMode(false));
                }
            }
        }
        entry.markedAsDeleted = select;
        // These view changes happen only when selectBtn is non-null; a null view skips them but
        // still reaches the animator.
        if (!Objects.isNull(selectBtn != null ? Float.valueOf(selectBtn.getRotationY()) : null) && selectBtn != null) {
            selectBtn.setRotationY(0.0f);
        }
        if (selectBtn != null) {
            selectBtn.setAlpha(1.0f);
        }
        new ReportDeleteAnimator(9, false).animate((BlockList) this.screen, selectBtn, deselectBtn, select);
    }

    /**
     * Same steps as applyBlockSelection for personalized rows, reading deleteMode from, and
     * animating on, PersonalizedContactList.
     */
    public void applyPersonalizedSelection(ContactData entry, View deselectBtn, View selectBtn, boolean select) {
        if (select) {
            if (this.selectedItems.indexOf(entry) < 0) {
                this.selectedItems.add(entry);
            }
        } else {
            if (this.selectedItems.indexOf(entry) >= 0) {
                this.selectedItems.remove(entry);
            }
            boolean isEmpty = this.selectedItems.size() == 0;
            if (isEmpty) {
                PersonalizedContactList sc = (PersonalizedContactList) this.list;
                if (sc.deleteMode) {
                    sc.runOnUiThread(() -> sc.setDeleteMode(false));
                }
            }
        }
        entry.markedAsDeleted = select;
        if (!Objects.isNull(selectBtn != null ? Float.valueOf(selectBtn.getRotationY()) : null) && selectBtn != null) {
            selectBtn.setRotationY(0.0f);
        }
        if (selectBtn != null) {
            selectBtn.setAlpha(1.0f);
        }
        new ReportDeleteAnimator(9, false).animate((PersonalizedContactList) this.screen, selectBtn, deselectBtn, select);
    }
}
