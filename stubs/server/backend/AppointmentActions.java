/* The backend stand-in's actions for appointment reminders, appointment history, recent customers and medicine reminders. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

class AppointmentActions {
    private static final String[] MEDICINE_FIELDS = {"medicine_name", "start_date", "duration", "remind_at_morning", "remind_at_afternoon",
            "remind_at_evening", "remind_at_night"};

    static void register(final BackendServer s) {
        s.on("get_appointment_reminder_list", r -> {
            String doctor = r.body.has("doctor_id") ? r.str("doctor_id") : doctorOf(s, r.mobile);
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("appointment_reminders")) {
                JsonObject reminder = e.getAsJsonObject();
                JsonObject appointment = s.find("appointments", "appointment_id", reminder.get("appointment_id").getAsString());
                if (appointment != null && appointment.get("doctor_id").getAsString().equals(doctor)) {
                    JsonObject row = reminder.deepCopy();
                    row.add("customer_name", appointment.get("customer_name"));
                    row.add("profile_photo", appointment.get("customer_profile"));
                    row.add("customer_mobile", appointment.get("customer_mobile"));
                    list.add(row);
                }
            }
            return list.size() == 0 ? BackendServer.fail("No reminder found") : BackendServer.ok("", BackendServer.listData("reminder_list", list));
        });
        s.on("add_appointment_reminder", r -> {
            if (s.find("appointments", "appointment_id", r.str("appointment_id")) == null) {
                return BackendServer.fail("Appointment not found");
            }
            if (r.str("reminder_date").isEmpty() || r.str("reminder_message").isEmpty()) {
                return BackendServer.fail("Enter the reminder date and message");
            }
            JsonObject reminder = s.find("appointment_reminders", "appointment_id", r.str("appointment_id"));
            if (reminder == null) {
                reminder = new JsonObject();
                reminder.addProperty("appointment_id", r.str("appointment_id"));
                s.table("appointment_reminders").add(reminder);
            }
            reminder.addProperty("reminder_date", r.str("reminder_date"));
            reminder.addProperty("reminder_message", r.str("reminder_message"));
            return BackendServer.ok("Reminder saved", null);
        });
        s.on("delete_appointment_reminder", r -> remove(s.table("appointment_reminders"), "appointment_id", r.str("appointment_id"))
                ? BackendServer.ok("Reminder deleted", null) : BackendServer.fail("Reminder not found"));
        s.on("get_customer_appointment_history", r -> {
            boolean child = r.str("user_type").equals("CHILDREN");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("appointments")) {
                JsonObject appointment = e.getAsJsonObject();
                boolean mine = child ? appointment.get("children_id").getAsString().equals(r.str("customer_id"))
                        : appointment.get("customer_id").getAsString().equals(r.str("customer_id")) && appointment.get("children_appointment").getAsString().equals("NO");
                if (mine && appointment.get("doctor_id").getAsString().equals(r.str("doctor_id"))) {
                    list.add(appointment);
                }
            }
            return list.size() == 0 ? BackendServer.fail("No appointment found") : BackendServer.ok("", BackendServer.listData("appointment_list", list));
        });
        s.on("get_recent_customer_list", r -> {
            String doctor = doctorOf(s, r.mobile);
            JsonArray list = new JsonArray();
            Set<String> seen = new HashSet<>();
            for (JsonElement e : s.table("appointments")) {
                JsonObject appointment = e.getAsJsonObject();
                if (appointment.get("doctor_id").getAsString().equals(doctor) && seen.add(appointment.get("customer_id").getAsString())) {
                    JsonObject customer = new JsonObject();
                    for (String key : new String[]{"customer_id", "customer_name", "customer_profile", "customer_address", "customer_gender", "customer_mobile"}) {
                        customer.add(key, appointment.get(key));
                    }
                    list.add(customer);
                }
            }
            return BackendServer.ok("", BackendServer.listData("customer_list", list));
        });
        s.on("medicine_reminder_list", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("medicine_reminders")) {
                if (e.getAsJsonObject().get("owner_mobile").getAsString().equals(r.mobile)) {
                    list.add(e);
                }
            }
            return BackendServer.ok("", BackendServer.listData("reminder_list", list));
        });
        s.on("medicine_reminder_add", r -> {
            if (r.str("medicine_name").isEmpty()) {
                return BackendServer.fail("Please enter medicine name");
            }
            JsonObject reminder = medicine(new JsonObject(), r);
            reminder.addProperty("owner_mobile", r.mobile);
            reminder.addProperty("medicine_reminder_id", String.valueOf(s.insert("medicine_reminders", reminder)));
            return BackendServer.ok("Reminder added", null);
        });
        s.on("medicine_reminder_edit", r -> {
            JsonObject reminder = s.find("medicine_reminders", "medicine_reminder_id", r.str("medicine_reminder_id"));
            if (reminder == null || !reminder.get("owner_mobile").getAsString().equals(r.mobile)) {
                return BackendServer.fail("Reminder not found");
            }
            medicine(reminder, r);
            return BackendServer.ok("Reminder updated", null);
        });
    }

    private static JsonObject medicine(JsonObject reminder, BackendServer.Request r) {
        for (String key : MEDICINE_FIELDS) {
            reminder.addProperty(key, r.str(key));
        }
        return reminder;
    }

    private static String doctorOf(BackendServer s, String mobile) {
        JsonObject user = s.find("users", "mobile", mobile);
        return user == null ? "" : user.get("doctor_id").getAsString();
    }

    private static boolean remove(JsonArray table, String field, String value) {
        for (Iterator<JsonElement> it = table.iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject().get(field).getAsString().equals(value)) {
                it.remove();
                return true;
            }
        }
        return false;
    }
}
