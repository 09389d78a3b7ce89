/* The backend stand-in's actions for services (their places and departments), staff, and the hospital's doctors and addresses. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Handlers link services to places and departments through link tables that pair a service_id with
 * an id field. They list the records not yet linked and edit departments and staff in the shared
 * tables. Assigning checks that every requested id exists before adding any link, and skips ids
 * already linked, so repeats add no duplicates. Service detail joins the linked names with commas.
 * A staff edit copies the named request fields and splits experience on its first dot: "3.6" gives
 * year 3 and month 6, and "3" gives month 0. The doctor list keeps doctors whose name or
 * department contains the lowercased search, sorts them by name ignoring case, and returns ten
 * from the offset. It adds an index giving the first position of each initial, and an empty page
 * is a failure that still carries this data.
 */
class StaffActions {

    static void register(final BackendServer s) {
        s.on("get_unassigned_address_list_by_service", r -> BackendServer.ok("",
                BackendServer.listData("address_list", unassigned(s, "hospital_addresses", "service_places", "place_id", r.num("service_id")))));
        s.on("unassigned_service_category_list", r -> BackendServer.ok("",
                BackendServer.listData("category_list", unassigned(s, "appointment_categories", "service_categories", "category_id", r.num("service_id")))));
        s.on("add_appointment_place_to_service", r -> assign(s, r, "place_ids_array", "hospital_addresses", "service_places", "place_id"));
        s.on("add_appointment_category_to_service", r -> assign(s, r, "category_ids_array", "appointment_categories", "service_categories", "category_id"));
        s.on("get_appointment_service_detail", r -> {
            JsonObject service = s.find("appointment_services", "id", r.str("service_id"));
            if (service == null) {
                return BackendServer.fail("Service not found");
            }
            JsonObject data = service.deepCopy();
            data.addProperty("addresses", names(s, "hospital_addresses", "place", "service_places", "place_id", service));
            data.addProperty("departments", names(s, "appointment_categories", "name", "service_categories", "category_id", service));
            return BackendServer.ok("", data);
        });
        s.on("add_appointment_category", r -> {
            if (r.str("name").trim().isEmpty()) {
                return BackendServer.fail("Please Enter Name");
            }
            JsonObject category = new JsonObject();
            category.addProperty("name", r.str("name").trim());
            category.addProperty("image", "");
            s.insert("appointment_categories", category);
            return BackendServer.ok("Department added", null);
        });
        s.on("edit_appointment_category", r -> {
            JsonObject category = s.find("appointment_categories", "id", r.str("category_id"));
            if (category == null || r.str("name").trim().isEmpty()) {
                return BackendServer.fail(category == null ? "Department not found" : "Please Enter Name");
            }
            category.addProperty("name", r.str("name").trim());
            return BackendServer.ok("Department updated", null);
        });
        s.on("get_appointment_staff_list", r -> BackendServer.ok("", BackendServer.listData("staff_list", s.table("appointment_staff"))));
        s.on("get_appointment_staff_profile", r -> {
            JsonObject staff = s.find("appointment_staff", "id", r.str("staff_id"));
            JsonObject data = new JsonObject();
            data.add("service_detail", staff);
            return staff == null ? BackendServer.fail("Staff not found") : BackendServer.ok("", data);
        });
        s.on("appointment_edit_staff_profile", r -> {
            JsonObject staff = s.find("appointment_staff", "id", r.str("staff_id"));
            if (staff == null) {
                return BackendServer.fail("Staff not found");
            }
            for (String key : new String[]{"name", "sub_title", "mobile", "payment_mode", "description", "country_code",
                    "enable_chat", "show_mobile", "show_fees"}) {
                staff.addProperty(key, r.str(key));
            }
            staff.addProperty("profile_photo", r.str("image"));
            String[] experience = r.str("experience").split("\\.", 2);
            staff.addProperty("year", experience[0]);
            staff.addProperty("month", experience.length > 1 ? experience[1] : "0");
            return BackendServer.ok("Profile updated", null);
        });
        s.on("get_appointment_staff_services", r -> {
            JsonObject staff = s.find("appointment_staff", "id", r.str("staff_id"));
            if (staff == null) {
                return BackendServer.fail("Staff not found");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("appointment_services")) {
                JsonObject service = e.getAsJsonObject(), row = new JsonObject();
                row.add("service_id", service.get("id"));
                row.add("name", service.get("title"));
                row.addProperty("is_selected", service.get("id").getAsString().equals(staff.get("service_id").getAsString()) ? "YES" : "NO");
                list.add(row);
            }
            return BackendServer.ok("", BackendServer.listData("service_list", list));
        });
        s.on("appointment_edit_staff_service", r -> {
            JsonObject staff = s.find("appointment_staff", "id", r.str("staff_id"));
            if (staff == null || s.find("appointment_services", "id", r.str("services_id")) == null) {
                return BackendServer.fail(staff == null ? "Staff not found" : "Please choose a service");
            }
            staff.addProperty("service_id", r.num("services_id"));
            return BackendServer.ok("Service updated", null);
        });
        s.on("hospital_get_doctor_list", r -> doctors(s, r.str("search").toLowerCase(), r.num("offset")));
        s.on("hospital_get_address_list", r -> BackendServer.ok("", BackendServer.listData("address_list", unassigned(s, "hospital_addresses", "", "", 0))));
        s.on("hospital_get_address_detail", r -> {
            JsonObject address = s.find("hospital_addresses", "id", r.str("address_id"));
            JsonObject data = new JsonObject();
            data.add("detail", address);
            return address == null ? BackendServer.fail("Address not found") : BackendServer.ok("", data);
        });
    }

    /** The records not linked to the service (all of them without a link table), as list rows (addresses read the id as address_id). */
    private static JsonArray unassigned(BackendServer s, String table, String links, String linkField, int serviceId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.table(table)) {
            JsonObject record = e.getAsJsonObject();
            if (!links.isEmpty() && linked(s, links, linkField, serviceId, record.get("id").getAsInt())) {
                continue;
            }
            JsonObject row = record.deepCopy();
            row.add("address_id", record.get("id"));
            row.addProperty("is_associated", "NO");
            list.add(row);
        }
        return list;
    }

    private static boolean linked(BackendServer s, String links, String linkField, int serviceId, int id) {
        for (JsonElement e : s.table(links)) {
            JsonObject link = e.getAsJsonObject();
            if (link.get("service_id").getAsInt() == serviceId && link.get(linkField).getAsInt() == id) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject assign(BackendServer s, BackendServer.Request r, String idsKey, String table, String links, String linkField) {
        JsonArray ids = r.body.has(idsKey) ? r.body.getAsJsonArray(idsKey) : new JsonArray();
        if (ids.size() == 0) {
            return BackendServer.fail("Please select at least one");
        }
        for (JsonElement id : ids) {
            if (s.find(table, "id", id.getAsString()) == null) {
                return BackendServer.fail("Not found: " + id);
            }
        }
        for (JsonElement id : ids) {
            if (!linked(s, links, linkField, r.num("service_id"), id.getAsInt())) {
                JsonObject link = new JsonObject();
                link.addProperty("service_id", r.num("service_id"));
                link.add(linkField, id);
                s.table(links).add(link);
            }
        }
        return BackendServer.ok("Added to the service", null);
    }

    private static String names(BackendServer s, String table, String nameField, String links, String linkField, JsonObject service) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : s.table(table)) {
            JsonObject record = e.getAsJsonObject();
            if (linked(s, links, linkField, service.get("id").getAsInt(), record.get("id").getAsInt())) {
                names.add(record.get(nameField).getAsString());
            }
        }
        return String.join(", ", names);
    }

    /**
     * The doctors matching the search (name or department), by name, ten from the offset; the
     * alphabet index gives the offset of each initial. No doctor is a failure that still carries
     * the index and the departments.
     */
    private static JsonObject doctors(BackendServer s, String search, int offset) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.table("hospital_doctors")) {
            JsonObject doctor = e.getAsJsonObject();
            if ((doctor.get("name").getAsString() + " " + doctor.get("department").getAsString()).toLowerCase().contains(search)) {
                found.add(doctor);
            }
        }
        found.sort((a, b) -> a.get("name").getAsString().compareToIgnoreCase(b.get("name").getAsString()));
        JsonArray alphabet = new JsonArray(), list = new JsonArray();
        String last = "";
        for (int i = 0; i < found.size(); i++) {
            String initial = found.get(i).get("name").getAsString().substring(0, 1).toUpperCase();
            if (!initial.equals(last)) {
                JsonObject letter = new JsonObject();
                letter.addProperty("alphabet", initial);
                letter.addProperty("offset", i);
                alphabet.add(letter);
                last = initial;
            }
            if (i >= offset && i < offset + 10) {
                list.add(found.get(i));
            }
        }
        JsonObject data = new JsonObject();
        data.add("alphabet", alphabet);
        data.add("department", s.table("hospital_departments"));
        data.add("list", list);
        JsonObject reply = list.size() == 0 ? BackendServer.fail("No doctor found") : BackendServer.ok("", data);
        reply.add("data", data);
        return reply;
    }
}
