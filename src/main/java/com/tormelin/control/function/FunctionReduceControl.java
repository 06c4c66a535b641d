/*
 * Decides whether ads may be initialised or loaded, using a JSON rule list that is fetched over
 * the network and cached in preferences. parseRules turns the list into FunctionControl objects,
 * and classifyRules moves those that carry an ad status into activeRules and sets adStatus. The
 * remaining entries stay in rules as pending load rules. initAd, loadAdWithData and canLoadAd
 * check adStatus first, then activeRules, then the pending rules, and report a hit to the
 * RuleCallback as JSON. The StatusCallback passed to start gets one answer, from cached data, from
 * a network reply or from a 3-second timer, and initState makes sure only the first of these
 * counts.
 */
package com.tormelin.control.function;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.info.FunctionControl;

import com.tormelin.control.network.NetworkRequester;
import com.tormelin.control.start.ApmLineManager;
import com.tormelin.control.util.ControlLog;
import com.tormelin.control.util.PreferenceStore;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能降级控制 - 广告配置加载器
 * 负责从接口获取广告配置,并管理广告加载状态
 */
public class FunctionReduceControl {

    public static final String TAG = "FunctionReduceControl";
    /**
     * The preference key under which the raw reply string is stored, even when that reply is not
     * valid JSON.
     */
    public static final String CACHE_KEY = "funReduceData";

    // 规则
    public CopyOnWriteArrayList<FunctionControl> rules = new CopyOnWriteArrayList<FunctionControl>();
    // AD规则
    public CopyOnWriteArrayList<FunctionControl> activeRules = new CopyOnWriteArrayList<FunctionControl>();

    // 广告状态； -1 未初始化  0 ： 可加载   1 ： 不可加载
    public int adStatus = -1;
    // 缓存中有其他规则
    public boolean hasPendingRules = false;
    // 网络配置加载器
    private LowerFunRequester adConfigLoader = new LowerFunRequester();
    // 缓存数据
    private String cachedData = "";
    // 规则回调
    private RuleCallback callback;
    // 状态回调
    private StatusCallback statusCallback;
    // 初始化ad 主动调用状态  -1 未初始化 0: 未调用 1:已经调用
    private int initState = -1;
    /**
     * Runs the 3-second fallback timer on the main thread. Clearing it with
     * removeCallbacksAndMessages(null) cancels the timer before it fires.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    // 本地默认规则配置
    private String defaultRulesJson = "[\n" +
            "    {\n" +
            "        \"totalMem\":4096,\n" +
            "        \"availMem\":100,\n" +
            "        \"adStatus\":1\n" +
            "    },\n" +
            "    {\n" +
            "        \"totalSize\":512,\n" +
            "        \"totalMem\":4096,\n" +
            "        \"isTotalSizeGreaterThanAvailMem\":1,\n" +
            "        \"adLoadStatus\":0\n" +
            "    }\n" +
            "]";

    private String adStatusJson = "[\n" +
            "    {\n" +
            "        \"adStatus\":0\n" +
            "    }\n" +
            "]";

    private String emptyRulesJson = "[\n" +
            "\n" +
            "]";

    /**
     * 尝试加载广告
     */
    private boolean tryLoadAd(String data) {
        // -1 means either no list has been parsed or the list had no ad-status rules. Nothing
        // loads from here, and loadAdWithData falls back to the pending rules.
        if (-1 == adStatus) {
            return false;
        }
        String rule = "";

        // An open status is an immediate hit. For example, data "x" gives
        // {"type":"loadAd","rule":"{\"adStatus\":0}","adData":"x"}. The method returns true even
        // when no callback is set.
        if (0 == adStatus) {
            rule = buildAdStatusJson("loadAd", adStatus, data);
            if (callback != null) {
                callback.onResult(rule);
            }
            return true;
        }
        // Here adStatus is 1. The first active rule whose check returns 1 sets adStatus to 0, so
        // later calls hit the branch above without checking the rules again.
        if (activeRules.size() > 0) {
            for (FunctionControl function : activeRules) {
                if (1 == function.checkAdStatus()) {
                    adStatus = 0;
                    if (callback != null) {
                        rule = buildRuleJson("loadAd", function.getJsonString(), data);
                        callback.onResult(rule);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    private String buildAdStatusJson(String type, int adStatus, String data) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            // The rule is written as a string of nested JSON, not as an object. Receivers must
            // parse it a second time.
            JSONObject origin = new JSONObject();
            origin.put("adStatus", adStatus);
            object.put("rule", origin.toString());
            if (!TextUtils.isEmpty(data)) {
                object.put("adData", data);
            }
            ControlLog.logDetail(TAG, "命中的 : " + type + "  规则 : adStatus = " + adStatus + "  adData : " + data);
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any JSON failure gives "", and the caller still passes that to the callback.
        return "";
    }

    private String buildRuleJson(String type, String rule, String data) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            // getJsonString already returns text, so it is stored as a string value, just as in
            // buildAdStatusJson.
            object.put("rule", rule);
            if (!TextUtils.isEmpty(data)) {
                object.put("adData", data);
            }
            ControlLog.logDetail(TAG, "命中的 : " + type + "  规则 : " + rule + "  adData : " + data);
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 解析规则配置
     */
    private void parseRules(String jsonData) {
        // cachedData is kept even if the JSON is malformed. A well-formed list replaces the earlier
        // rules and status, so rules parsed from the cache do not stay next to fresh ones.
        cachedData = jsonData;
        try {
            // A malformed string throws here, before anything is cleared, so the previous rules
            // and status remain. If an element later is not an object, the lists have already been
            // cleared: rules keeps only the items before it, activeRules is empty and adStatus
            // stays -1.
            JSONArray array = new JSONArray(jsonData);
            adStatus = -1;
            rules.clear();
            activeRules.clear();
            int size = array.length();
            for (int i = 0; i < size; i++) {
                JSONObject item = array.getJSONObject(i);
                FunctionControl rule = new FunctionControl();
                rule.parseJson(item);
                // 解析规则数据
                rules.add(rule);
            }

            classifyRules();
        } catch (Exception e) {
        }
    }

    /**
     * 分类规则
     */
    private void classifyRules() {
        if (rules != null && rules.size() > 0) {
            // Removing while iterating is allowed here because the CopyOnWriteArrayList iterator
            // walks a snapshot of the list.
            for (FunctionControl rule : rules) {
                if (rule.hasAdStatus()) {
                    activeRules.add(rule);
                    rules.remove(rule);
                }
            }

            if (activeRules.size() > 0) {
                // One empty active rule anywhere makes adStatus 0 and is dropped; otherwise
                // adStatus becomes 1. With no active rules adStatus keeps the -1 that parseRules
                // set.
                for (FunctionControl rule : activeRules) {
                    // For example, active rules [A, empty, B] set adStatus to 1 at A, then to 0 at
                    // the empty rule and stop, which leaves [A, B].
                    if (rule.isEmpty()) {
                        adStatus = 0;
                        activeRules.remove(rule);
                        break;
                    }
                    adStatus = 1;
                }
            }

            // This is only recomputed when rules was non-empty at entry. An empty array keeps the
            // previous flag, although rules is then empty, so the loops that check it do nothing.
            hasPendingRules = rules.size() > 0 ? true : false;
        }
    }

    /**
     * 请求广告配置
     */
    private void requestRules() {
        try {
            adConfigLoader.request(ApmLineManager.getInstance().getCommonJson().toString(), new NetworkRequester.ResponseCallback() {
                @Override
                public void onSuccess(String data) {
                    // A reply cancels the fallback timer, so the StatusCallback gets at most one
                    // answer from this request.
                    mainHandler.removeCallbacksAndMessages(null);
                    parseRules(data);
                    if (initState == 0 && statusCallback != null) {
                        ControlLog.logInfo(TAG, "接口数据回调————————");
                        // initAd sets initState to 1, so neither the timer nor a later reply
                        // answers again. The value passed is true when initAd found no rule.
                        statusCallback.onStatusChanged(!initAd());
                    }
                    // Stores the raw reply that parseRules kept, whether or not it parsed.
                    PreferenceStore.getInstance().putStringAsync(CACHE_KEY, cachedData);
                }

                @Override
                public void onError(String res) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The timer is posted even when the request call threw. With onError left empty, a failed
        // request ends with the timer reporting true after 3 s, if start is still waiting.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (initState == 0 && statusCallback != null) {
                    initState = 1;
                    ControlLog.logInfo(TAG, "延迟3秒自动回调---");
                    statusCallback.onStatusChanged(true);
                }
            }
        }, 3000L);
    }

    /**
     * 重置状态
     */
    public void reset() {
        // adStatus and hasPendingRules are not reset here, so canLoadAd can still return true
        // through adStatus 0 until a new list is parsed.
        rules.clear();
        activeRules.clear();
        requestRules();
        // Loads the cached string so that a later start call can parse it. A reply that arrives
        // afterwards replaces it through parseRules.
        cachedData = PreferenceStore.getInstance().getString(CACHE_KEY);
    }

    /**
     * @param data 广告数据
     * @return 是否成功加载广告
     */
    public boolean loadAdWithData(String data) {
        ControlLog.logInfo(TAG, "广告是否加载 ");

        ApmLineManager.getInstance().getMonitorManager().scheduleClear();
        // 尝试加载广告
        if (tryLoadAd(data)) {
            return true;
        }
        ControlLog.logInfo(TAG, "adLoadStatus : " + hasPendingRules + " list size() : " + rules.size());

        // Pending rules do not change adStatus, so every call checks them again, and the first one
        // whose check returns 1 wins.
        if (hasPendingRules) {
            // 循环判断
            for (FunctionControl item : rules) {
                if (1 == item.checkAdLoadStatus()) {
                    item.logData();
                    if (callback != null) {
                        String rule = buildRuleJson("loadAd", item.getJsonString(), data);
                        callback.onResult(rule);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否可以加载广告
     *
     * @return true / false
     */
    public boolean canLoadAd() {
        // Follows the same order as loadAdWithData but never calls the callback. It can still set
        // adStatus to 0 as a side effect. Unlike tryLoadAd it does not stop at -1, so pending
        // rules are still checked.
        if (adStatus == 0) {
            return true;
        }
        if (activeRules.size() > 0) {
            for (FunctionControl function : activeRules) {
                if (1 == function.checkAdStatus()) {
                    adStatus = 0;
                    return true;
                }
            }
        }
        if (hasPendingRules) {
            for (FunctionControl item : rules) {
                if (1 == item.checkAdLoadStatus()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 初始化广告
     *
     * @return true / false
     */
    public boolean initAd() {
        // This is set before any check, even on the -1 path, so a later reply or the timer no
        // longer answers the StatusCallback.
        initState = 1;
        ControlLog.logInfo(TAG, "初始化AD : adStatus : " + adStatus + " " + "listInit size() : " + activeRules.size());
        // 未初始化返回 false
        if (-1 == adStatus) {
            return false;
        }
        // Reports type "initAd" with no adData. For example:
        // {"type":"initAd","rule":"{\"adStatus\":0}"}.
        if (adStatus == 0) {
            String rule = buildAdStatusJson("initAd", adStatus, null);
            if (callback != null) {
                callback.onResult(rule);
            }
            return true;
        }
        // 刷新监听的数据
        ApmLineManager.getInstance().getMonitorManager().scheduleClear();
        // Only active rules can make initAd succeed. Pending load rules are never checked here.
        if (activeRules.size() > 0) {
            for (FunctionControl function : activeRules) {
                if (1 == function.checkAdStatus()) {
                    function.logData();
                    adStatus = 0;
                    if (callback != null) {
                        String rule = buildRuleJson("initAd", function.getJsonString(), null);
                        callback.onResult(rule);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 缓存为空时请求接口
     */
    public void fetchRulesIfNeeded() {
        try {
            String funCache = PreferenceStore.getInstance().getString(CACHE_KEY);
            // A request is sent only when nothing is cached. No timer is posted here, but a reply
            // or an error still cancels a timer left by requestRules.
            if (TextUtils.isEmpty(funCache)) {
                adConfigLoader.request(ApmLineManager.getInstance().getCommonJson().toString(), new NetworkRequester.ResponseCallback() {
                    @Override
                    public void onSuccess(String data) {
                        mainHandler.removeCallbacksAndMessages(null);
                        parseRules(data);
                        if (initState == 0 && statusCallback != null) {
                            ControlLog.logInfo(TAG, "接口数据回调————————");
                            statusCallback.onStatusChanged(!initAd());
                        }
                        PreferenceStore.getInstance().putStringAsync(CACHE_KEY,
                                cachedData);
                    }

                    @Override
                    public void onError(String res) {
                        mainHandler.removeCallbacksAndMessages(null);
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置回调处理类
     */
    public void setRuleCallback(RuleCallback callback) {
        // A null callback is allowed. Hits still return true, but nothing is reported.
        this.callback = callback;
    }

    /**
     * 使用缓存数据初始化
     */
    public void start(StatusCallback callback) {
        statusCallback = callback;
        // 0 marks start as waiting for its first answer from requestRules, either through its
        // reply or through its timer.
        initState = 0;

        // With cached data the answer comes at once, in this call, and initState 1 makes the later
        // reply and the timer stay silent. Without cached data the answer depends on requestRules
        // having been started, for example by reset.
        if (!TextUtils.isEmpty(cachedData)) {
            ControlLog.logInfo(TAG, "funReduceData : " + cachedData);
            parseRules(cachedData);
            if (statusCallback != null) {
                ControlLog.logInfo(TAG, "缓存数据回调——————————");
                initState = 1;
                statusCallback.onStatusChanged(!initAd());
            }
        }
    }

    public boolean loadAd() {
        // Results from this path carry no adData field.
        return loadAdWithData(null);
    }
}
