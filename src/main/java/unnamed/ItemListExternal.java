/*
 * Externalizable wrapper around a list of ItemEntry objects. The stream holds an int count
 * followed by that many entries, each written and read by ItemEntry's own writeExternal and
 * readExternal. readExternal builds every entry with all fields reset to defaults before
 * delegating to it.
 */
package unnamed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

public final class ItemListExternal implements Externalizable {
    private static final long serialVersionUID = 1L;
    public ArrayList items;

    @Override
    public void readExternal(ObjectInput input) throws IOException {
        // The count is used as read; zero or a negative count reads no entries but still leaves
        // items non-null.
        int elementsCount = input.readInt();

        // items is created if absent; read entries are appended to whatever it holds.
        if (this.items == null) {
            this.items = new ArrayList();
        }
        for (int i = 0; i < elementsCount; i++) {
            // Every field is set first: descriptions to null, strings to empty, countryCode to 0,
            // flags to false, and both format lists to new empty lists. Whatever
            // ItemEntry.readExternal does not assign keeps these values.
            ItemEntry item = new ItemEntry();
            item.generalDesc = null;
            item.fixedLine = null;
            item.mobile = null;
            item.tollFree = null;
            item.premiumRate = null;
            item.sharedCost = null;
            item.personalNumber = null;
            item.voip = null;
            item.pager = null;
            item.uan = null;
            item.emergency = null;
            item.voicemail = null;
            item.shortCode = null;
            item.standardRate = null;
            item.carrierSpecific = null;
            item.smsServices = null;
            item.noInternationalDialling = null;
            item.id = "";
            item.countryCode = 0;
            item.internationalPrefix = "";
            item.preferredInternationalPrefix = "";
            item.nationalPrefix = "";
            item.preferredExtnPrefix = "";
            item.nationalPrefixForParsing = "";
            item.nationalPrefixTransformRule = "";
            item.sameMobileAndFixedLinePattern = false;
            item.numberFormats = new ArrayList();
            item.intlNumberFormats = new ArrayList();
            item.mainCountryForCode = false;
            item.leadingDigits = "";
            item.mobileNumberPortableRegion = false;
            // The entry reads its own fields from the same stream, so entries must be read in the
            // order they were written.
            item.readExternal(input);
            this.items.add(item);
        }
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        ArrayList items = this.items;
        int size = items.size();
        // items must be non-null here. The size goes first so readExternal knows how many entries
        // follow; for example, two entries give the int 2 and then two entry records.
        output.writeInt(size);

        for(int i = 0; i < size; ++i) {
            ((ItemEntry)items.get(i)).writeExternal(output);
        }
    }
}
