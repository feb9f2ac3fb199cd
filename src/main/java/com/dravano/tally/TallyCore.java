/*
 * Forwards each Tally call to every registered provider in insertion order, after each Sprinkle
 * has had the chance to add shared properties or traits. Builder collects providers and sprinkles,
 * and build hands those same lists to the constructor, so later additions through that Builder
 * also reach an already built TallyCore. Calls without properties or traits pass null, which
 * addAdditionalData replaces with an empty object, so providers get a non-null value. alias and
 * reset skip the sprinkles.
 */
package com.dravano.tally;

import androidx.annotation.Nullable;

import com.segment.analytics.Properties;
import com.segment.analytics.Traits;

import java.util.ArrayList;
import java.util.List;

public class TallyCore implements Tally {
    private List<Tally> tallyList;
    private List<Tally.Sprinkle> sprinkleList;

    /**
     * Package-private, so instances outside the package come from Builder; the lists are stored as
     * given, without copying.
     */
    TallyCore(List<Tally> tallyList, List<Tally.Sprinkle> sprinkleList) {
        this.tallyList = tallyList;
        this.sprinkleList = sprinkleList;
    }

    @Override
    public void identify(String userId) {
        identify(userId, null);
    }

    @Override
    public void identify(Traits traits) {
        // The same Traits instance goes to every provider, so a change one provider makes is seen
        // by those after it.
        Traits newTraits = addAdditionalData(traits);

        for (Tally tally : tallyList) {
            tally.identify(newTraits);
        }
    }

    @Override
    public void identify(String userId, Traits traits) {
        Traits newTraits = addAdditionalData(traits);

        for (Tally tally : tallyList) {
            tally.identify(userId, newTraits);
        }
    }

    @Override
    public void group(String groupId) {
        group(groupId, null);
    }

    @Override
    public void group(String groupId, Traits traits) {
        Traits newTraits = addAdditionalData(traits);

        for (Tally tally : tallyList) {
            tally.group(groupId, newTraits);
        }
    }

    @Override
    public void track(String event) {
        track(event, null);
    }

    @Override
    public void track(String event, Properties properties) {
        // The caller's Properties object is changed in place and then shared by every provider.
        properties = addAdditionalData(properties);

        for (Tally tally : tallyList) {
            tally.track(event, properties);
        }
    }

    @Override
    public void screen(String name, String category) {
        screen(name, category, null);
    }

    @Override
    public void screen(String name, String category, Properties properties) {
        properties = addAdditionalData(properties);

        for (Tally tally : tallyList) {
            tally.screen(name, category, properties);
        }
    }

    @Override
    public void alias(String userId) {
        for (Tally tally : tallyList) {
            tally.alias(userId);
        }
    }

    @Override
    public void reset() {
        for (Tally tally : tallyList) {
            tally.reset();
        }
    }

    /**
     * Each sprinkle receives the same object in list order; with no sprinkles the input, or a new
     * empty Properties, comes back unchanged.
     */
    Properties addAdditionalData(@Nullable Properties properties) {
        if (properties == null) {
            properties = new Properties();
        }

        for (Tally.Sprinkle sprinkle : sprinkleList) {
            sprinkle.addProperties(properties);
        }
        return properties;
    }

    /**
     * Same procedure as the Properties version, calling addTraits on each sprinkle.
     */
    Traits addAdditionalData(@Nullable Traits traits) {
        if (traits == null) {
            traits = new Traits();
        }

        for (Tally.Sprinkle sprinkle : sprinkleList) {
            sprinkle.addTraits(traits);
        }
        return traits;
    }

    public static class Builder {
        private List<Tally> analyticsList = new ArrayList<>();
        private List<Tally.Sprinkle> dataList = new ArrayList<>();

        public Builder addAnalytics(Tally tally) {
            analyticsList.add(tally);
            return this;
        }

        public Builder addAdditionalData(Tally.Sprinkle data) {
            dataList.add(data);
            return this;
        }

        public TallyCore build() {
            return new TallyCore(analyticsList, dataList);
        }
    }
}
