// Part of the stand-in for the app's web service: family groups, group map, on-demand locate and the reporting phone.
package server;

import static server.StandInServer.records;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

/**
 * The stand-in's answers to the calls of family groups, group map, on-demand locate and the
 * reporting phone.
 *
 * <p>The state's "familyGroups" holds the groups, shared by their members' accounts: {"id", "name",
 * "code", "colorHex", "owner" (username), "members": [{"username", "colorHex", "locationSharing"}]}.
 * An account keeps "familyPhones" ({"phoneId", "name", "location": the last reported fix
 * {"latitude", "longitude", "altitude", "bearing", "speed", "cause", "satellites", "accuracy",
 * "timestamp" of the fix and "received", in epoch ms}, "locateRequests": how many on-demand locates
 * were asked of it}) and, at most, "maxFamilyPhones" (3 by default). Its "vehicles" and "points" (as
 * MapCalls keeps them) show its vehicles in its groups, and "profileImage" (as HomeCalls) is its
 * image. The state's "familyGroupColors" lists the colours a group may take, by default
 * {@link #COLORS}.
 */
final class GroupCalls {

    private static final String[] COLORS = {"#1565c0", "#2e7d32", "#c62828", "#6a1b9a", "#ef6c00", "#00838f"};
    private static final int DEFAULT_MAX_PHONES = 3;
    private static final String CODE_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final String WRONG_CREDENTIALS = "Invalid username or password.";
    /** Length of a GPS message of the family locator (see FamilyLocatorPersistGPS) */
    private static final int GPS_MESSAGE_LENGTH = 57;
    private static final SecureRandom RANDOM = new SecureRandom();

    private GroupCalls() {
    }

    static void register(StandInServer server) {
        // groups
        server.handle("getFamilyViews", request -> familyViews(server, request));
        server.handle("getFamilyGroupColors", request -> groupColors(server, request));
        server.handle("createFamilyGroup", request -> createGroup(server, request));
        server.handle("joinFamilyGroup", request -> joinGroup(server, request));
        server.handle("leaveFamilyGroup", request -> leaveGroup(server, request));
        server.handle("deleteFamilyGroup", request -> deleteGroup(server, request));
        server.handle("removeFamilyMember", request -> removeMember(server, request));
        server.handle("saveFamilyMemberPreferences", request -> savePreferences(server, request));
        server.handle("resetGroupCode", request -> resetCode(server, request));
        // group map
        server.handle("familyVehicleOnDemandLocateVid", request -> onDemandLocate(server, request));
        server.handle("uploadFamilyPhoneLocation", request -> uploadLocation(server, request));
        // the reporting phone and the account image
        server.handle("getFamilyAccountPhones", request -> accountPhones(server, request));
        server.handle("createFamilyAccountPhone", request -> createPhone(server, request));
        server.handle("replaceFamilyAccountPhone", request -> replacePhone(server, request));
        server.handle("updateFamilyAccountPhone", request -> updatePhone(server, request));
        server.handle("getFamilyProfileImage", request -> profileImage(server, request));
        server.handle("uploadFamilyAccountImage", request -> uploadImage(server, request));
    }

    // region groups

    /** {"Status", "Colors", "FamilyViews", "Phones"}: every group of the account with its members. */
    private static JSONObject familyViews(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return new JSONObject().put("Status", StandInServer.status(false, WRONG_CREDENTIALS));
        }
        String username = account.optString("username");
        JSONArray views = new JSONArray();
        for (JSONObject group : groups(server)) {
            JSONObject member = member(group, username);
            if (member == null) {
                continue;
            }
            JSONObject familyGroup = familyGroupJson(server, group);
            JSONArray memberViews = new JSONArray();
            for (JSONObject other : records(group, "members")) {
                JSONObject owner = accountByName(server, other.optString("username"));
                if (owner != null) {
                    addMemberViews(memberViews, familyGroup, owner, other.optBoolean("locationSharing", true));
                }
            }
            views.put(new JSONObject().put("FamilyGroup", familyGroup)
                    .put("FamilyMemberViews", memberViews)
                    .put("Preferences", new JSONObject()
                            .put("FamilyColorHex", member.optString("colorHex", group.optString("colorHex")))
                            .put("LocationSharingEnabled", member.optBoolean("locationSharing", true))
                            .put("LocationImageH2X", "")));
        }
        return new JSONObject().put("Status", StandInServer.status(true, ""))
                .put("Colors", colors(server))
                .put("FamilyViews", views)
                .put("Phones", phonesJson(account));
    }

    /** One view a phone and a vehicle of the member; the location only while the member shares it. */
    private static void addMemberViews(JSONArray memberViews, JSONObject familyGroup, JSONObject owner,
                                       boolean sharing) throws JSONException {
        for (JSONObject phone : records(owner, "familyPhones")) {
            JSONObject view = memberView(familyGroup, owner, (int) parseLong(phone.optString("phoneId"), -1),
                    phone.optString("phoneId"), false);
            JSONObject location = phone.optJSONObject("location");
            if (sharing && location != null) {
                view.put("Latitude", location.optDouble("latitude"))
                        .put("Longitude", location.optDouble("longitude"))
                        .put("Cause", location.optInt("cause", 10))
                        .put("TimestampMillis", location.optLong("timestamp"));
            }
            memberViews.put(view);
        }
        for (JSONObject vehicle : records(owner, "vehicles")) {
            String vid = vehicle.optString("vid");
            JSONObject view = memberView(familyGroup, owner, vehicleMappingId(vid), vid, true);
            JSONObject point = lastPoint(owner, vid);
            if (sharing && point != null) {
                view.put("Latitude", point.optDouble("latitude"))
                        .put("Longitude", point.optDouble("longitude"))
                        .put("TimestampMillis", point.optLong("timestamp"));
            }
            memberViews.put(view);
        }
    }

    private static JSONObject memberView(JSONObject familyGroup, JSONObject owner, int mappingId, String vid,
                                         boolean isVehicle) throws JSONException {
        return new JSONObject().put("FamilyGroup", familyGroup)
                .put("FamilyVehicleMapping", new JSONObject()
                        .put("Id", mappingId)
                        .put("FamilyId", familyGroup.getInt("Id"))
                        .put("MemberLicenseFk", owner.optString("license"))
                        .put("MemberUsernameFk", owner.optString("username"))
                        .put("MemberVehicleVID", vid))
                .put("FirstName", owner.optString("firstName"))
                .put("LastName", owner.optString("lastName"))
                .put("Image", image(owner.optString("profileImage")))
                .put("IsVehicle", isVehicle);
    }

    /** {"first": status, "second": [colour, ...]}. */
    private static JSONObject groupColors(StandInServer server, StandInServer.Request request) throws JSONException {
        if (server.account(request) == null) {
            return StandInServer.wrongCredentials();
        }
        return new JSONObject().put("first", StandInServer.status(true, "")).put("second", colors(server));
    }

    /** A new group owned by the account; {"second": {"GroupCode", "Phone"}} tells its code and the phone that reports. */
    private static JSONObject createGroup(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.wrongCredentials();
        }
        String name = request.field("groupName").trim();
        String color = request.field("groupColorHex");
        if (name.isEmpty()) {
            return failure("Please enter a name for your group.");
        }
        if (!isColor(server, color)) {
            return failure("Please select a color for your group.");
        }
        JSONArray all = server.data().optJSONArray("familyGroups");
        if (all == null) {
            all = new JSONArray();
            server.data().put("familyGroups", all);
        }
        int id = 1;
        for (JSONObject group : groups(server)) {
            id = Math.max(id, group.optInt("id") + 1);
        }
        String code = newCode(server);
        all.put(new JSONObject().put("id", id).put("name", name).put("code", code).put("colorHex", color)
                .put("owner", account.optString("username"))
                .put("members", new JSONArray().put(newMember(account, color))));
        JSONObject phone = reportingPhone(server, account);
        return new JSONObject().put("first", StandInServer.status(true, ""))
                .put("second", new JSONObject().put("GroupCode", code).put("Phone", phoneJson(phone)));
    }

    /** The account joins the group of that code; the phone that reports is under the key "" of "second". */
    private static JSONObject joinGroup(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.wrongCredentials();
        }
        String code = request.field("groupCode").trim();
        JSONObject group = null;
        for (JSONObject candidate : groups(server)) {
            if (!code.isEmpty() && candidate.optString("code").equalsIgnoreCase(code)) {
                group = candidate;
            }
        }
        if (group == null) {
            return failure("No group has the code " + code + ". Please check the code and try again.");
        }
        if (member(group, account.optString("username")) != null) {
            return failure("You are already a member of " + group.optString("name") + ".");
        }
        group.getJSONArray("members").put(newMember(account, group.optString("colorHex")));
        JSONObject phone = reportingPhone(server, account);
        return new JSONObject().put("first", StandInServer.status(true, ""))
                .put("second", new JSONObject().put("", phoneJson(phone)));
    }

    /** A member other than the owner leaves the group. */
    private static JSONObject leaveGroup(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, WRONG_CREDENTIALS);
        }
        JSONObject group = group(server, request.field("groupId"));
        String username = account.optString("username");
        if (group == null || member(group, username) == null) {
            return StandInServer.status(false, "You are not a member of this group.");
        }
        if (group.optString("owner").equalsIgnoreCase(username)) {
            return StandInServer.status(false, "The owner of a group can't leave it; delete the group instead.");
        }
        removeMember(group, username);
        return StandInServer.status(true, "You left " + group.optString("name") + ".");
    }

    /** The owner deletes the group for every member. */
    private static JSONObject deleteGroup(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, WRONG_CREDENTIALS);
        }
        JSONObject group = group(server, request.field("groupId"));
        if (group == null || !group.optString("owner").equalsIgnoreCase(account.optString("username"))) {
            return StandInServer.status(false, "Only the owner of a group can delete it.");
        }
        JSONArray all = server.data().getJSONArray("familyGroups");
        for (int i = 0; i < all.length(); i++) {
            if (all.optJSONObject(i) == group) {
                all.remove(i);
                break;
            }
        }
        return StandInServer.status(true, group.optString("name") + " was deleted.");
    }

    /** The owner removes another member. */
    private static JSONObject removeMember(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, WRONG_CREDENTIALS);
        }
        JSONObject group = group(server, request.field("groupId"));
        if (group == null || !group.optString("owner").equalsIgnoreCase(account.optString("username"))) {
            return StandInServer.status(false, "Only the owner of a group can remove its members.");
        }
        String memberUsername = request.field("memberUsername");
        if (member(group, memberUsername) == null) {
            return StandInServer.status(false, "This member is not in the group.");
        }
        if (group.optString("owner").equalsIgnoreCase(memberUsername)) {
            return StandInServer.status(false, "The owner can't be removed from the group.");
        }
        removeMember(group, memberUsername);
        return StandInServer.status(true, "The member was removed.");
    }

    /** The member's colour and location sharing in the group; the owner also renames it. */
    private static JSONObject savePreferences(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, WRONG_CREDENTIALS);
        }
        JSONObject group = group(server, request.field("groupId"));
        String username = account.optString("username");
        JSONObject member = group == null ? null : member(group, username);
        if (member == null) {
            return StandInServer.status(false, "You are not a member of this group.");
        }
        String color = request.field("groupColorHex");
        if (!isColor(server, color)) {
            return StandInServer.status(false, "Please select a color for your group.");
        }
        String name = request.field("groupName").trim();
        if (group.optString("owner").equalsIgnoreCase(username)) {
            if (name.isEmpty()) {
                return StandInServer.status(false, "Please enter a name for your group.");
            }
            group.put("name", name);
        }
        member.put("colorHex", color)
                .put("locationSharing", Boolean.parseBoolean(request.field("locationSharingEnabled")));
        return StandInServer.status(true, "Your preferences were saved.");
    }

    /** The owner gets a new code for the group; the message is the new code. */
    private static JSONObject resetCode(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, WRONG_CREDENTIALS);
        }
        JSONObject group = group(server, request.field("groupId"));
        if (group == null || !group.optString("owner").equalsIgnoreCase(account.optString("username"))) {
            return StandInServer.status(false, "Only the owner of a group can reset its code.");
        }
        String code = newCode(server);
        group.put("code", code);
        return StandInServer.status(true, code);
    }

    // endregion

    // region group map

    /** A member of the group asks the phone (or vehicle) of that mapping for a fresh location. */
    private static JSONObject onDemandLocate(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, WRONG_CREDENTIALS);
        }
        JSONObject group = group(server, request.field("groupId"));
        if (group == null || member(group, account.optString("username")) == null) {
            return StandInServer.status(false, "You are not a member of this group.");
        }
        String vid = request.field("vid");
        int mappingId = (int) parseLong(request.field("vehicleMappingId"), -1);
        for (JSONObject member : records(group, "members")) {
            JSONObject owner = accountByName(server, member.optString("username"));
            if (owner == null) {
                continue;
            }
            for (JSONObject phone : records(owner, "familyPhones")) {
                if (phone.optString("phoneId").equals(vid) && parseLong(vid, -2) == mappingId) {
                    return locateRequested(phone);
                }
            }
            for (JSONObject vehicle : records(owner, "vehicles")) {
                if (vehicle.optString("vid").equals(vid) && vehicleMappingId(vid) == mappingId) {
                    return locateRequested(vehicle);
                }
            }
        }
        return StandInServer.status(false, "This member is not in the group.");
    }

    private static JSONObject locateRequested(JSONObject target) throws JSONException {
        target.put("locateRequests", target.optInt("locateRequests") + 1);
        return StandInServer.status(true, "The location was requested.");
    }

    /**
     * A phone of the account reports a fix: "gpsData" is a GPS message in base64, laid out as
     * FamilyLocatorPersistGPS writes it (big endian; the last int is the sum of the bytes before it).
     */
    private static JSONObject uploadLocation(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, WRONG_CREDENTIALS);
        }
        JSONObject phone = phone(account, request.field("phoneId"));
        if (phone == null) {
            return StandInServer.status(false, "Unknown phone.");
        }
        byte[] message;
        try {
            message = Base64.getDecoder().decode(request.field("gpsData"));
        } catch (IllegalArgumentException e) {
            return StandInServer.status(false, "The GPS data is not base64.");
        }
        if (message.length != GPS_MESSAGE_LENGTH || (message[0] & 0xFF) != 0xCA || (message[1] & 0xFF) != 0xFE
                || message[2] != 0x24 || message[3] != 0x24) {
            return StandInServer.status(false, "The GPS data is not a GPS message.");
        }
        ByteBuffer in = ByteBuffer.wrap(message);
        long sum = 0;
        for (int i = 0; i < GPS_MESSAGE_LENGTH - 4; i++) {
            sum += message[i] & 0xFF;
        }
        if ((int) sum != in.getInt(GPS_MESSAGE_LENGTH - 4)) {
            return StandInServer.status(false, "The GPS data fails its checksum.");
        }
        if (in.getLong(8) != parseLong(phone.optString("phoneId"), -1)) {
            return StandInServer.status(false, "The GPS data is of another phone.");
        }
        phone.put("location", new JSONObject()
                .put("cause", message[18])
                .put("received", (in.getInt(19) & 0xFFFFFFFFL) * 1000)
                .put("timestamp", (in.getInt(23) & 0xFFFFFFFFL) * 1000)
                .put("latitude", in.getInt(27) / 1e7)
                .put("longitude", in.getInt(31) / 1e7)
                .put("altitude", in.getInt(35) / 100.0)
                .put("bearing", in.getShort(39))
                .put("speed", in.getInt(41) / 3.28084)
                .put("satellites", message[49])
                .put("accuracy", message[50] * 10));
        return StandInServer.status(true, "");
    }

    // endregion

    // region phones and image

    /** {"first": status, "second": [{"Name", "PhoneId"}]}. */
    private static JSONObject accountPhones(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.wrongCredentials();
        }
        return new JSONObject().put("first", StandInServer.status(true, "")).put("second", phonesJson(account));
    }

    /** A new phone of the account; the message is its id, or tells that the most phones are reached. */
    private static JSONObject createPhone(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, WRONG_CREDENTIALS);
        }
        String name = request.field("phoneName").trim();
        if (name.isEmpty()) {
            return StandInServer.status(false, "Please enter a name for this phone.");
        }
        if (records(account, "familyPhones").size() >= account.optInt("maxFamilyPhones", DEFAULT_MAX_PHONES)) {
            return StandInServer.status(false, "Max number of phones reached, please replace one of them.");
        }
        return StandInServer.status(true, addPhone(server, account, name).optString("phoneId"));
    }

    /** A new phone takes the place of an old one of the account; the message is the new phone's id. */
    private static JSONObject replacePhone(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, WRONG_CREDENTIALS);
        }
        String name = request.field("phoneName").trim();
        JSONObject old = phone(account, request.field("oldPhoneId"));
        if (old == null) {
            return StandInServer.status(false, "Unknown phone.");
        }
        if (name.isEmpty()) {
            return StandInServer.status(false, "Please enter a name for this phone.");
        }
        // the new phone gets a new id (it is added before the old one goes)
        JSONObject phone = addPhone(server, account, name);
        JSONArray phones = account.getJSONArray("familyPhones");
        for (int i = 0; i < phones.length(); i++) {
            if (phones.optJSONObject(i) == old) {
                phones.remove(i);
                break;
            }
        }
        return StandInServer.status(true, phone.optString("phoneId"));
    }

    /** Renames a phone of the account. */
    private static JSONObject updatePhone(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, WRONG_CREDENTIALS);
        }
        JSONObject phone = phone(account, request.field("phoneId"));
        String name = request.field("phoneName").trim();
        if (phone == null) {
            return StandInServer.status(false, "Unknown phone.");
        }
        if (name.isEmpty()) {
            return StandInServer.status(false, "Please enter a name for this phone.");
        }
        phone.put("name", name);
        return StandInServer.status(true, "The phone was renamed.");
    }

    /** The message is the account's image: an address, or a data URL of the uploaded JPEG. */
    private static JSONObject profileImage(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, WRONG_CREDENTIALS);
        }
        return StandInServer.status(true, image(account.optString("profileImage")));
    }

    /** Stores the account's image (base64 JPEG); the message is the image's address, to drop from the cache. */
    private static JSONObject uploadImage(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, WRONG_CREDENTIALS);
        }
        String image = request.field("imageStr").replaceAll("\\s", "");
        if (image.isEmpty()) {
            return StandInServer.status(false, "No image was sent.");
        }
        account.put("profileImage", image);
        return StandInServer.status(true, image(image));
    }

    // endregion

    // region state

    private static List<JSONObject> groups(StandInServer server) {
        return records(server.data(), "familyGroups");
    }

    private static JSONObject group(StandInServer server, String id) {
        for (JSONObject group : groups(server)) {
            if (String.valueOf(group.optInt("id")).equals(id)) {
                return group;
            }
        }
        return null;
    }

    private static JSONObject member(JSONObject group, String username) {
        for (JSONObject member : records(group, "members")) {
            if (member.optString("username").equalsIgnoreCase(username)) {
                return member;
            }
        }
        return null;
    }

    private static void removeMember(JSONObject group, String username) {
        JSONArray members = group.optJSONArray("members");
        for (int i = members.length() - 1; i >= 0; i--) {
            JSONObject member = members.optJSONObject(i);
            if (member != null && member.optString("username").equalsIgnoreCase(username)) {
                members.remove(i);
            }
        }
    }

    private static JSONObject newMember(JSONObject account, String color) throws JSONException {
        return new JSONObject().put("username", account.optString("username")).put("colorHex", color)
                .put("locationSharing", true);
    }

    /** The group as FamilyGroup(JSONObject) reads it; the owner's license is read from the owner's account. */
    private static JSONObject familyGroupJson(StandInServer server, JSONObject group) throws JSONException {
        JSONObject owner = accountByName(server, group.optString("owner"));
        return new JSONObject().put("Id", group.optInt("id"))
                .put("LicenseFk", owner == null ? "" : owner.optString("license"))
                .put("UsernameFk", group.optString("owner"))
                .put("Name", group.optString("name"))
                .put("Code", group.optString("code"));
    }

    private static JSONObject accountByName(StandInServer server, String username) {
        for (JSONObject account : records(server.data(), "accounts")) {
            if (account.optString("username").equalsIgnoreCase(username)) {
                return account;
            }
        }
        return null;
    }

    private static JSONArray colors(StandInServer server) {
        JSONArray colors = server.data().optJSONArray("familyGroupColors");
        return colors != null ? colors : new JSONArray(Arrays.asList(COLORS));
    }

    private static boolean isColor(StandInServer server, String color) {
        JSONArray colors = colors(server);
        for (int i = 0; i < colors.length(); i++) {
            if (colors.optString(i).equalsIgnoreCase(color)) {
                return true;
            }
        }
        return false;
    }

    /** A code no group has yet. */
    private static String newCode(StandInServer server) {
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                code.append(CODE_LETTERS.charAt(RANDOM.nextInt(CODE_LETTERS.length())));
            }
            boolean taken = false;
            for (JSONObject group : groups(server)) {
                taken |= group.optString("code").equalsIgnoreCase(code.toString());
            }
            if (!taken) {
                return code.toString();
            }
        }
    }

    private static JSONObject phone(JSONObject account, String phoneId) {
        for (JSONObject phone : records(account, "familyPhones")) {
            if (!phoneId.isEmpty() && phone.optString("phoneId").equals(phoneId)) {
                return phone;
            }
        }
        return null;
    }

    /** The account's first phone; an account without one gets one, named after its holder. */
    private static JSONObject reportingPhone(StandInServer server, JSONObject account) throws JSONException {
        List<JSONObject> phones = records(account, "familyPhones");
        if (!phones.isEmpty()) {
            return phones.get(0);
        }
        String first = account.optString("firstName");
        return addPhone(server, account, first.isEmpty() ? "My phone" : first + "'s phone");
    }

    /** Phone ids are unique across the accounts; they start at 5001. */
    private static JSONObject addPhone(StandInServer server, JSONObject account, String name) throws JSONException {
        long id = 5001;
        for (JSONObject other : records(server.data(), "accounts")) {
            for (JSONObject phone : records(other, "familyPhones")) {
                id = Math.max(id, parseLong(phone.optString("phoneId"), 0) + 1);
            }
        }
        JSONArray phones = account.optJSONArray("familyPhones");
        if (phones == null) {
            phones = new JSONArray();
            account.put("familyPhones", phones);
        }
        JSONObject phone = new JSONObject().put("phoneId", String.valueOf(id)).put("name", name);
        phones.put(phone);
        return phone;
    }

    private static JSONObject phoneJson(JSONObject phone) throws JSONException {
        return new JSONObject().put("Name", phone.optString("name")).put("PhoneId", phone.optString("phoneId"));
    }

    private static JSONArray phonesJson(JSONObject account) throws JSONException {
        JSONArray phones = new JSONArray();
        for (JSONObject phone : records(account, "familyPhones")) {
            phones.put(phoneJson(phone));
        }
        return phones;
    }

    /** An uploaded image (base64 JPEG) as a data URL, as HomeCalls gives it; an address as it is. */
    private static String image(String stored) {
        return stored.isEmpty() || stored.contains("://") ? stored : "data:image/jpeg;base64," + stored;
    }

    /** The vehicle's mapping id in its groups: a number made from its vid. */
    private static int vehicleMappingId(String vid) {
        return (vid.hashCode() & 0x7FFFFFFF) | 0x40000000;
    }

    /** The vehicle's newest point ("points" as MapCalls keeps them), or null. */
    private static JSONObject lastPoint(JSONObject account, String vid) {
        JSONObject last = null;
        for (JSONObject point : records(account, "points")) {
            if (point.optString("vid").equals(vid)
                    && (last == null || point.optLong("timestamp") > last.optLong("timestamp"))) {
                last = point;
            }
        }
        return last;
    }

    /** {"first": failure} with the message, the refusal that CreateGroupStatus and JoinGroupStatus read. */
    private static JSONObject failure(String message) throws JSONException {
        return new JSONObject().put("first", StandInServer.status(false, message));
    }

    private static long parseLong(String value, long fallback) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // endregion
}
