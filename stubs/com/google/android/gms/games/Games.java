// Stand-in for Google Play Games: keeps submitted scores and unlocked achievements; its leaderboard and
// achievements screens are intents that name what they show.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
    public static final AchievementsApi Achievements = new AchievementsApi();

    public static class LeaderboardsApi {
        public final Map<String, Long> scores = new HashMap<String, Long>();

        public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboard", leaderboardId);
        }

        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            // The latest score replaces the old one, even if it is lower, while Play Games keeps
            // the player's best.
            scores.put(leaderboardId, score);
        }
    }

    public static class AchievementsApi {
        public final Set<String> unlocked = new HashSet<String>();

        public Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
        }

        public void unlock(GoogleApiClient client, String achievementId) {
            unlocked.add(achievementId);
        }
    }
}
