/*
 * Builds the display bundle for one family group from server JSON. The bundle holds the group
 * itself, the user's preferences for it, and one view per member, and each part is parsed by its
 * own model class. Identity rests only on the wrapped FamilyGroup. Two views of the same group are
 * therefore equal even when their members or preferences differ.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Represents all the view information that is required for displaying a Family Group.
 */
public class FamilyGroupView
{
    private static final String TAG = "FamilyGroupView";

    private FamilyGroup                         familyGroup;
    private ArrayList<FamilyMemberView>         memberViews;
    private FamilyGroupMemberPreferences        preferences;

    public FamilyGroupView(FamilyGroup familyGroup, ArrayList<FamilyMemberView> memberViews, FamilyGroupMemberPreferences preferences)
    {
        this.familyGroup = familyGroup;
        this.memberViews = memberViews;
        this.preferences = preferences;
    }

    public FamilyGroupView(JSONObject jObj)
    {
        try
        {
            JSONObject familyGroupJson  = jObj.optJSONObject("FamilyGroup");
            JSONArray memberViewsJson   = jObj.optJSONArray("FamilyMemberViews");
            JSONObject prefJson         = jObj.optJSONObject("Preferences");

            // All three sections must be present. If any is missing, familyGroup, preferences and
            // memberViews all stay null, so callers should check getFamilyGroup() before use.
            if (familyGroupJson != null && memberViewsJson != null && prefJson != null)
            {
                this.familyGroup = new FamilyGroup(familyGroupJson);
                this.preferences = new FamilyGroupMemberPreferences(prefJson);

                this.memberViews = new ArrayList<>();
                // getJSONObject throws on an entry that is not an object. The catch below then
                // leaves familyGroup and preferences set, and memberViews holds only the members
                // parsed before that entry.
                for (int i=0; i < memberViewsJson.length(); i++)
                {
                    JSONObject memberViewJson = memberViewsJson.getJSONObject(i);

                    FamilyMemberView memberView = new FamilyMemberView(memberViewJson);
                    memberViews.add(memberView);
                }
            }
        }
        catch (Exception e)
        {
            AndroidLogger.v(TAG, "Exception caught while parsing FamilyView json", e);
        }
    }

    public FamilyGroup getFamilyGroup()
    {
        return familyGroup;
    }

    public ArrayList<FamilyMemberView> getMemberViews()
    {
        return memberViews;
    }

    public FamilyGroupMemberPreferences getPreferences()
    {
        return preferences;
    }

    @Override
    public boolean equals(Object object)
    {
        if (object == null) return false;
        if (this == object) return true;
        if (object.getClass() != getClass()) return false;

        FamilyGroupView obj = (FamilyGroupView) object;

        // A null group on the other side matches only a view whose own group is also null.
        if (obj.getFamilyGroup() == null) return this.getFamilyGroup() == null;

        return (obj.getFamilyGroup().equals(this.getFamilyGroup()));
    }

    @Override public int hashCode()
    {
        final int prime = 31;
        int result = 17;

        // Only the group's hash feeds in, which matches equals. With a null group the result is 31
        // * 17 = 527.
        result = prime * result + (getFamilyGroup() == null ? 0 : getFamilyGroup().hashCode());

        return result;
    }
}
