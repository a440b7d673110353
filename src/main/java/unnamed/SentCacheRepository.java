/*
 * Repository over SentCacheDataSource for records of messages sent to a contact. It finds or
 * creates a record for a contact, updates a record's Tts text, and checks whether a contact
 * already exists in the data source. Every lookup and write is delegated to the data source and
 * logged under the SentCacheDataRepository tag.
 */
package unnamed;

import java.util.List;

public final class SentCacheRepository {

    public final SentCacheDataSource dataSource;

    public SentCacheRepository(SentCacheDataSource dataSource)  {
        this.dataSource = dataSource;
    }

    /**
     * synchronized so the lookup and the insert that may follow run as one step for callers
     * sharing this repository. Without it, two threads could both see no record and insert twice.
     */
    public final synchronized SentCacheData getOrInsertSentCacheData(int id,
                                      String phoneNumber,
                                      String contactName,
                                      boolean isGroup,
                                      String groupName,
                                       String messageType,
                                       String incomingMessage,
                                       String respondMessage,
                                      long nowTime,
                                      long minTimeDiffPerUser)
            {
                SentCacheDataSource dataSource = this.dataSource;
                boolean isNotSafeAccess = false;
                SentCacheData sentCacheData = null;
                // The query receives nowTime and minTimeDiffPerUser, so the data source decides
                // which rows count as existing.
                List listExistSentCacheData = dataSource.getExisting(
                        phoneNumber, contactName, messageType, isGroup, groupName, nowTime, minTimeDiffPerUser);
                Logger2.log("SentCacheDataRepository", "-- existSentCacheData size " + listExistSentCacheData.size() + " for phoneNumber:" + phoneNumber + " contactName:" + contactName + " " +
                        "isGroup:" + isGroup + " groupName:" + groupName + " messageType:" + messageType + " incomingMessage:" + incomingMessage +
                        " nowTime:" + nowTime + " minTimeDiffPerUser:" + minTimeDiffPerUser);
                if (listExistSentCacheData.isEmpty())   {
                    // The record is inserted with a null id so the data source assigns one, and
                    // its last flag is false.
                    SentCacheData sentCacheDataNew = new SentCacheData(null, id,
                            phoneNumber,
                            contactName,
                            messageType,
                            isGroup,
                            groupName,
                            incomingMessage,
                            respondMessage,
                            false,
                            false,
                            nowTime, false);
                    Logger2.log("SentCacheDataRepository", "-- respondedInMinTimeDiff insert cacheData:" + sentCacheDataNew);
                    SentCacheDataSource dataSource2 = this.dataSource;
                    dataSource2.getClass();
                    // insert returns a long, which is narrowed to int here before it becomes the
                    // id.
                    Integer sentCacheInsertedId = (int) dataSource2.insert(sentCacheDataNew);
                    // The returned object is a fresh copy carrying the assigned id and its last
                    // flag set to true, unlike the row just inserted with false. Callers can tell
                    // a newly created record from a found one by this flag.
                    sentCacheData = new SentCacheData(sentCacheInsertedId, id,
                            phoneNumber,
                            contactName,
                            messageType,
                            isGroup,
                            groupName,
                            incomingMessage,
                            respondMessage,
                            false,
                            false,
                            nowTime, true);
                    Logger2.log("SentCacheDataRepository", "-- respondedInMinTimeDiff insert createdSentCacheData:" + sentCacheData);
                }
                else {
                    // With several matches only the first in the list is used, so the data
                    // source's ordering decides which record is returned.
                    sentCacheData = (SentCacheData) listExistSentCacheData.get(0);
                }

                return sentCacheData;
    }

    public final void updateTts(int sentCacheDataId, String ttsMessages) {
        // Throws NullPointerException on null text before anything is logged or written.
        ttsMessages.getClass();
        Logger2.log("SentCacheDataRepository", "-- updateTts sentCacheDataId:" + sentCacheDataId + " incomingMessage:" + ttsMessages + " isTts:true");
        SentCacheDataSource dataSource2 = this.dataSource;
        dataSource2.updateTts(ttsMessages, sentCacheDataId);
    }

    public final boolean doesContactExist(int id, String phoneNumber, String contactName, boolean isGroup) {
        SentCacheDataSource dataSource2 = this.dataSource;
        boolean exist = false;
        // For a group, the check goes through doesContactExistExcept with id. Otherwise id is
        // ignored and only the phone number and name are checked.
        if (isGroup) {
            exist = dataSource2.doesContactExistExcept(phoneNumber, contactName, id);
            Logger2.log("SentCacheDataRepository", "-- doesContactExist : " + exist + " for phoneNumber:" + phoneNumber + " contactName:" + contactName + " exclude id: " + id);
        } else {
            boolean contactExist = dataSource2.doesContactExist(phoneNumber, contactName);
            Logger2.log("SentCacheDataRepository", "-- doesContactExist : " + contactExist + " for phoneNumber:" + phoneNumber + " contactName:" + contactName + " ");
            exist = contactExist;
        }

        return exist;

    }
}
