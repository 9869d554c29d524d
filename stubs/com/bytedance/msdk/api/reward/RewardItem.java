/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk), an ad service: a plain stand-in with the members the rewarded-video wrapper uses. */
package com.bytedance.msdk.api.reward;

import java.util.Map;

public interface RewardItem {
    boolean rewardVerify();

    Map<String, Object> getCustomData();
}
