/*
 * Holds per-VIP-type labels and feature limits in static maps keyed by the VIP type integer,
 * filled through add methods and read through get methods. Each add method logs through Timber and
 * then stores its value, so a later call for the same type replaces the earlier one. Each getter
 * returns 0 for a type that was never added and otherwise widens the stored Integer to long. The
 * names, the VIP type set and the chat flag set have no reader in this class. All state is static,
 * lives for the process and is shared by every caller.
 */
package com.calvatix.aiface.helper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

public class UserHelper {

    /**
     * Maps a VIP type to its display name; a second addVipName for the same type replaces the
     * name.
     */
    private static HashMap<Integer, String> vipNameMap = new HashMap<>();
    /**
     * VIP type ids registered through addVipId; adding the same id twice keeps a single entry.
     */
    private static Set<Integer> vipTypeSet = new HashSet<>();

    /**
     * Per-type document count read by getDocCount. The maps below follow the same pattern for
     * other features: an Integer value per VIP type, widened to long by its getter.
     */
    private static HashMap<Integer, Integer> docCountMap = new HashMap<>();
    /**
     * Holds a maximum document length per type rather than a count, with the same missing-key
     * default of 0.
     */
    private static HashMap<Integer, Integer> docMaxLengthMap = new HashMap<>();
    private static HashMap<Integer, Integer> thesisCountMap = new HashMap<>();
    private static HashMap<Integer, Integer> ttsExportCountMap = new HashMap<>();
    private static HashMap<Integer, Integer> descriptionImageCountMap = new HashMap<>();

    private static HashMap<Integer, Integer> qrcodeCountMap = new HashMap<>();

    private static HashMap<Integer, Integer> pptCountMap = new HashMap<>();

    private static HashMap<Integer, Integer> pdfCountMap = new HashMap<>();

    private static HashMap<Integer, Integer> xmindCountMap = new HashMap<>();

    private static HashMap<Integer, Integer> translateCountMap = new HashMap<>();

    private static HashMap<Integer, Integer> articleCorrectCountMap = new HashMap<>();

    private static HashMap<Integer, Integer> documentWritingCountMap = new HashMap<>();

    private static HashMap<Integer, Integer> aiImageErasureCountMap = new HashMap<>();

    private static HashMap<Integer, Integer> aiImageMagnifyCountMap = new HashMap<>();

    private static HashMap<Integer, Integer> aiImageMattingCountMap = new HashMap<>();

    private static HashMap<Integer, Integer> audioSumupCountMap = new HashMap<>();

    private static HashMap<Integer, Integer> voiceChatCountMap = new HashMap<>();

    /**
     * Membership alone marks a VIP type as allowed. No getter for it exists in this class.
     */
    private static HashSet<Integer> canUseChat40Set = new HashSet<>();
    public static void addVipName(Integer vipType, String vipName) {
        Timber.d("addVipName vipType %s name %s ", vipType, vipName);
        vipNameMap.put(vipType, vipName);
    }

    public static void addVipId(Integer vipType) {
        Timber.d("addVipId vipType %s", vipType);
        vipTypeSet.add(vipType);
    }


    /**
     * HashMap accepts a null count. getDocCount would then find the key and throw a
     * NullPointerException when unboxing, instead of returning 0.
     */
    public static void addDocCount(Integer vipType, Integer count) {
        Timber.d("addDocCount vipType %s count %s ", vipType, count);
        docCountMap.put(vipType, count);
    }

    public static void addDocMaxLength(Integer vipType, Integer length) {
        Timber.d("addDocMaxLength vipType %s length %s ", vipType, length);
        docMaxLengthMap.put(vipType, length);
    }

    /**
     * Same put-replaces rule as the other add methods: the last count stored for a type is the one
     * the getter returns.
     */
    public static void addThesisCount(Integer vipType, Integer count) {
        Timber.d("addThesisCount vipType %s count %s ", vipType, count);
        thesisCountMap.put(vipType, count);
    }

    public static void addTtsExportCount(Integer vipType, Integer count) {
        Timber.d("ttsExportCount vipType %s count %s ", vipType, count);
        ttsExportCountMap.put(vipType, count);
    }

    public static void addDescriptionImageCount(Integer vipType, Integer count) {
        Timber.d("descriptionImageCount vipType %s count %s ", vipType, count);
        descriptionImageCountMap.put(vipType, count);
    }

    public static void addQrcodeCount(Integer vipType, Integer count) {
        Timber.d("addQrcodeCount vipType %s count %s ", vipType, count);
        qrcodeCountMap.put(vipType, count);
    }

    public static void addPPTCount(Integer vipType, Integer count) {
        Timber.d("pptCountMap vipType %s count %s ", vipType, count);
        pptCountMap.put(vipType, count);
    }

    public static void addPDFCount(Integer vipType, Integer count) {
        Timber.d("pdfCountMap vipType %s count %s ", vipType, count);
        pdfCountMap.put(vipType, count);
    }

    public static void addXmindCount(Integer vipType, Integer count) {
        Timber.d("xmindCountMap vipType %s count %s ", vipType, count);
        xmindCountMap.put(vipType, count);
    }

    public static void addTranslateCount(Integer vipType, Integer count) {
        Timber.d("translateCountMap vipType %s count %s ", vipType, count);
        translateCountMap.put(vipType, count);
    }

    public static void addArticleCorrectCount(Integer vipType, Integer count) {
        Timber.d("articleCorrectCountMap vipType %s count %s ", vipType, count);
        articleCorrectCountMap.put(vipType, count);
    }

    public static void addDocumentWritingCount(Integer vipType, Integer count) {
        Timber.d("documentWritingCountMap vipType %s count %s ", vipType, count);
        documentWritingCountMap.put(vipType, count);
    }

    /**
     * Values are stored unchecked, so a negative or zero count is kept and returned as given.
     */
    public static void addAiImageErasureCount(Integer vipType, Integer count) {
        Timber.d("aiImageErasureCountMap vipType %s count %s ", vipType, count);
        aiImageErasureCountMap.put(vipType, count);
    }

    public static void addAiImageMagnifyCount(Integer vipType, Integer count) {
        Timber.d("aiImageMagnifyCountMap vipType %s count %s ", vipType, count);
        aiImageMagnifyCountMap.put(vipType, count);
    }
    public static void addAiImageMattingCount(Integer vipType, Integer count) {
        Timber.d("aiImageMattingCountMap vipType %s count %s ", vipType, count);
        aiImageMattingCountMap.put(vipType, count);
    }

    public static void addAudioSumupCount(Integer vipType, Integer count) {
        Timber.d("audioSumupCountMap vipType %s count %s ", vipType, count);
        audioSumupCountMap.put(vipType, count);
    }

    public static void addVoiceChatCount(Integer vipType, Integer count) {
        Timber.d("voiceChatCountMap vipType %s count %s ", vipType, count);
        voiceChatCountMap.put(vipType, count);
    }

    /**
     * Only records membership; adding the same type again has no further effect.
     */
    public static void addCanUseChat40(Integer vipType) {
        Timber.d("useChat40Map vipType %s", vipType);
        canUseChat40Set.add(vipType);
    }

    /**
     * The containsKey check turns an unknown type into 0; calling get alone would unbox null. For
     * example, with only type 1 stored as 20, getDocCount(1) gives 20L and getDocCount(3) gives 0.
     */
    public static long getDocCount(Integer vipType) {
        if (!docCountMap.containsKey(vipType)) {
            return 0;
        }
        return docCountMap.get(vipType);
    }

    /**
     * A type that was never added and a type explicitly given 0 both return 0, so callers cannot
     * tell them apart.
     */
    public static long getDocMaxLength(Integer vipType) {
        if (!docMaxLengthMap.containsKey(vipType)) {
            return 0;
        }
        return docMaxLengthMap.get(vipType);
    }

    public static long getThesisCount(Integer vipType) {
        if (!thesisCountMap.containsKey(vipType)) {
            return 0;
        }
        return thesisCountMap.get(vipType);
    }

    public static long getTtsExportCount(Integer vipType) {
        if (!ttsExportCountMap.containsKey(vipType)) {
            return 0;
        }
        return ttsExportCountMap.get(vipType);
    }

    public static long getDescriptionImageCount(Integer vipType) {
        if (!descriptionImageCountMap.containsKey(vipType)) {
            return 0;
        }
        return descriptionImageCountMap.get(vipType);
    }

    /**
     * Same lookup as getDocCount: 0 for a missing type, otherwise the stored Integer widened to
     * long.
     */
    public static long getQrcodeCount(Integer vipType) {
        if (!qrcodeCountMap.containsKey(vipType)) {
            return 0;
        }
        return qrcodeCountMap.get(vipType);
    }

    public static long getPPTCount(Integer vipType) {
        if (!pptCountMap.containsKey(vipType)) {
            return 0;
        }
        return pptCountMap.get(vipType);
    }

    public static long getPDFCount(Integer vipType) {
        if (!pdfCountMap.containsKey(vipType)) {
            return 0;
        }
        return pdfCountMap.get(vipType);
    }

    public static long getXmindCount(Integer vipType) {
        if (!xmindCountMap.containsKey(vipType)) {
            return 0;
        }
        return xmindCountMap.get(vipType);
    }

    public static long getTranslateCount(Integer vipType) {
        if (!translateCountMap.containsKey(vipType)) {
            return 0;
        }
        return translateCountMap.get(vipType);
    }

    public static long getArticleCorrectCount(Integer vipType) {
        if (!articleCorrectCountMap.containsKey(vipType)) {
            return 0;
        }
        return articleCorrectCountMap.get(vipType);
    }

    public static long getDocumentWritingCount(Integer vipType) {
        if (!documentWritingCountMap.containsKey(vipType)) {
            return 0;
        }
        return documentWritingCountMap.get(vipType);
    }

    /**
     * Reads only aiImageErasureCountMap; the magnify and matting counts are kept in separate maps
     * with their own getters.
     */
    public static long getAiImageErasureCount(Integer vipType) {
        if (!aiImageErasureCountMap.containsKey(vipType)) {
            return 0;
        }
        return aiImageErasureCountMap.get(vipType);
    }

    public static long getAiImageMagnifyCount(Integer vipType) {
        if (!aiImageMagnifyCountMap.containsKey(vipType)) {
            return 0;
        }
        return aiImageMagnifyCountMap.get(vipType);
    }

    public static long getAiImageMattingCount(Integer vipType) {
        if (!aiImageMattingCountMap.containsKey(vipType)) {
            return 0;
        }
        return aiImageMattingCountMap.get(vipType);
    }

    /**
     * Returns 0 until addAudioSumupCount has been called for this type.
     */
    public static long getAudioSumupCount(Integer vipType) {
        if (!audioSumupCountMap.containsKey(vipType)) {
            return 0;
        }
        return audioSumupCountMap.get(vipType);
    }

    /**
     * Follows the same pattern as the other getters: a missing type gives 0, and a stored null
     * would throw on unboxing.
     */
    public static long getVoiceChatCount(Integer vipType) {
        if (!voiceChatCountMap.containsKey(vipType)) {
            return 0;
        }
        return voiceChatCountMap.get(vipType);
    }
}
