/*
 * Stand-in for the portal server's scheduling web services (part of PortalStubServer): keeps a
 * provider directory (providers with their departments, the reasons for visit they see, and the
 * departments' centers), visit reasons with their visit types, the open slots it gives each
 * provider's departments (weekdays at 9:00, 10:30 and 14:00, 30 minutes) and the bookings: a
 * booked slot is no longer open. Reviewing and booking a slot need a signed-in user.
 */
package com.fenbevik.portalstub;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;

class PortalSchedulingService {
    private static final List<String> SLOT_TIMES = Arrays.asList("09:00", "10:30", "14:00");
    private static final int SLOT_LENGTH = 30;
    /** The slots that can be booked: from tomorrow, this many days. */
    private static final int BOOKING_DAYS = 90;

    /** Visit reasons by index: id, title (also its visit type's name) and visit type. */
    final String[][] reasons = {{"1", "Office visit", "1001"}, {"2", "Follow-up visit", "1002"}};
    /** Providers: id to name, department, the ids of the reasons they see, and whether primary care. */
    final Map<String, String[]> providers = new LinkedHashMap<>();
    /** Departments: id to name, center id, address and phone. */
    final Map<String, String[]> departments = new LinkedHashMap<>();
    /** Centers: id to name. */
    final Map<String, String> centers = new LinkedHashMap<>();
    /** Bookings: the slot (provider|department|date|time) to the user and the appointment's CSN. */
    final Map<String, String[]> bookings = new LinkedHashMap<>();

    PortalSchedulingService() {
        providers.put("P100", new String[]{"Dana Reyes, MD", "D10", "1,2", "true"});
        providers.put("P200", new String[]{"Sam Okafor, NP", "D20", "1", "false"});
        departments.put("D10", new String[]{"Family Medicine", "C1", "100 North Ave", "555-0100"});
        departments.put("D20", new String[]{"Internal Medicine", "C2", "200 South St", "555-0200"});
        centers.put("C1", "North Clinic");
        centers.put("C2", "South Clinic");
    }

    /**
     * The answer to a scheduling/... service (the posted body, the signed-in user or null), or null
     * when the service is not one of these.
     */
    MockResponse answer(String[] segments, String body, String user) {
        String service = segments.length > 1 ? segments[1] : "";
        if (segments.length >= 5 && "slots".equals(service)) {
            return slots(segments);
        }
        if ("information".equals(service)) {
            return information();
        }
        if (("providers".equals(service) || "visitTypes".equals(service)) && segments.length == 3) {
            int reason = reasonIndex(decode(segments[2]));
            if (reason < 0) {
                return PortalStubServer.error(400, "No such reason for visit");
            }
            return "providers".equals(service) ? providers(reasons[reason][0]) : visitTypes(reason);
        }
        if ("slotReview".equals(service) || "post".equals(service)) {
            if (user == null) {
                return PortalStubServer.error(401, "No session");
            }
            return review(body, user, "post".equals(service));
        }
        return null;
    }

    private int reasonIndex(String id) {
        for (int i = 0; i < reasons.length; i++) {
            if (reasons[i][0].equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private MockResponse information() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        String start = format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, BOOKING_DAYS);
        StringBuilder xml = new StringBuilder("<SchedulingInformation><SchedulingAllowed>true</SchedulingAllowed>")
                .append("<StartDate>").append(start).append("</StartDate><EndDate>").append(format(calendar.getTime()))
                .append("</EndDate><Reasons>");
        for (String[] reason : reasons) {
            xml.append("<Reason><ID>").append(reason[0]).append("</ID><Name>").append(reason[1]).append("</Name></Reason>");
        }
        return PortalStubServer.xml(xml.append("</Reasons></SchedulingInformation>").toString());
    }

    /** scheduling/providers/{reason id}: the providers who see the reason, their departments and centers. */
    private MockResponse providers(String reasonId) {
        StringBuilder list = new StringBuilder("<Providers>");
        StringBuilder departmentList = new StringBuilder("<Departments>");
        StringBuilder locationList = new StringBuilder("<Locations>");
        for (Map.Entry<String, String[]> provider : providers.entrySet()) {
            String[] details = provider.getValue();
            if (!Arrays.asList(details[2].split(",")).contains(reasonId)) {
                continue;
            }
            String[] department = departments.get(details[1]);
            list.append("<Provider>").append(providerXml(provider.getKey())).append("</Provider>");
            departmentList.append("<Department>").append(departmentXml(details[1])).append("</Department>");
            locationList.append("<Location><ID>").append(department[1]).append("</ID><Name>")
                    .append(centers.get(department[1])).append("</Name></Location>");
        }
        return PortalStubServer.xml("<SchedulingProvidersInformation>" + list + "</Providers>" + departmentList
                + "</Departments>" + locationList + "</Locations></SchedulingProvidersInformation>");
    }

    private String providerXml(String id) {
        String[] details = providers.get(id);
        return "<ID>" + id + "</ID><Name>" + details[0] + "</Name><IsPcp>" + details[3]
                + "</IsPcp><DepartmentIDs><string>" + details[1] + "</string></DepartmentIDs>";
    }

    private String departmentXml(String id) {
        String[] department = departments.get(id);
        return "<ID>" + id + "</ID><Name>" + department[0] + "</Name><Location><ID>" + department[1] + "</ID><Name>"
                + centers.get(department[1]) + "</Name></Location><Address>" + department[2] + "</Address><Phone>"
                + department[3] + "</Phone>";
    }

    private MockResponse visitTypes(int reason) {
        return PortalStubServer.xml("<VisitTypeInformation><VisitTypes><VisitType><ID>" + reasons[reason][2]
                + "</ID><Name>" + reasons[reason][1] + "</Name></VisitType></VisitTypes></VisitTypeInformation>");
    }

    /**
     * scheduling/slotReview and scheduling/post: the slot the request names (its date, time,
     * provider and department) must be one of the open slots; a booked one is taken, and a user
     * booked elsewhere at that time has another appointment. Posting books it.
     */
    private MockResponse review(String body, String user, boolean post) {
        int reason;
        try {
            reason = Integer.parseInt(find(body, "<ReasonForVisitIndex>([^<]*)<"));
        } catch (NumberFormatException e) {
            return PortalStubServer.error(400, "Bad reason for visit");
        }
        int slotStart = body.indexOf("<Slot>");
        String slot = slotStart < 0 ? "" : body.substring(slotStart);
        String date = find(slot, "<Date>([^<]*)<");
        String time = find(slot, "<Time>([^<]*)<");
        String provider = find(slot, "<Provider><ID>([^<]*)<");
        String department = find(slot, "<Department><ID>([^<]*)<");
        if (reason < 0 || reason >= reasons.length || !isOpenSlot(date, time, provider, department)) {
            return PortalStubServer.error(400, "No such slot");
        }
        String key = provider + "|" + department + "|" + date + "|" + time;
        String error = "";
        if (bookings.containsKey(key)) {
            error = "slottaken";
        } else {
            for (Map.Entry<String, String[]> booking : bookings.entrySet()) {
                if (booking.getValue()[0].equals(user) && booking.getKey().endsWith("|" + date + "|" + time)) {
                    error = "anotherappt";
                }
            }
        }
        if (post) {
            if (!error.isEmpty()) {
                return PortalStubServer.xml("<PostAppointmentInformation><Status>Failed</Status></PostAppointmentInformation>");
            }
            String csn = "CSN" + (bookings.size() + 1);
            bookings.put(key, new String[]{user, csn});
            return PortalStubServer.xml("<PostAppointmentInformation><Status>Success</Status><Result>" + csn
                    + "</Result></PostAppointmentInformation>");
        }
        return PortalStubServer.xml("<SlotReviewInformation><VisitType><ID>" + reasons[reason][2] + "</ID><Name>"
                + reasons[reason][1] + "</Name></VisitType><Date>" + date + "</Date><Time>" + time
                + "</Time><ProviderDepartments><ProviderDepartment><Provider>" + providerXml(provider)
                + "</Provider><Department>" + departmentXml(department) + "</Department></ProviderDepartment>"
                + "</ProviderDepartments><CommentsRequired>false</CommentsRequired>"
                + "<Instructions>Arrive 15 minutes early.</Instructions><Warnings/><Error>" + error
                + "</Error></SlotReviewInformation>");
    }

    private boolean isOpenSlot(String date, String time, String provider, String department) {
        Date day = parse(date);
        if (day == null || !SLOT_TIMES.contains(time) || !providers.containsKey(provider) || !departments.containsKey(department)) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        return weekday != Calendar.SATURDAY && weekday != Calendar.SUNDAY;
    }

    /** scheduling/slots/{reason index}/{date}/{use teams}/{provider:department,department}.../{visit type id,...} (optional) */
    private MockResponse slots(String[] segments) {
        int reason;
        Date date = parse(segments[3]);
        try {
            reason = Integer.parseInt(segments[2]);
        } catch (NumberFormatException e) {
            return PortalStubServer.error(400, "Bad slot request");
        }
        if (date == null) {
            return PortalStubServer.error(400, "Bad slot request");
        }
        if (reason < 0 || reason >= reasons.length) {
            return PortalStubServer.error(400, "No such reason for visit");
        }
        StringBuilder xml = new StringBuilder("<GetSlotsResponse><Slots>");
        String visitTypes = decode(segments[segments.length - 1]);
        if (segments.length > 5 && !visitTypes.contains(":") && !Arrays.asList(visitTypes.split(",")).contains(reasons[reason][2])) {
            return PortalStubServer.xml(xml.append("</Slots></GetSlotsResponse>").toString());
        }
        for (String time : SLOT_TIMES) {
            for (int i = 5; i < segments.length; i++) {
                String[] providerDepartments = decode(segments[i]).split(":", 2);
                if (!providers.containsKey(providerDepartments[0]) || providerDepartments.length < 2) {
                    continue;
                }
                for (String department : providerDepartments[1].split(",")) {
                    if (isOpenSlot(segments[3], time, providerDepartments[0], department)
                            && !bookings.containsKey(providerDepartments[0] + "|" + department + "|" + segments[3] + "|" + time)) {
                        appendSlot(xml, reasons[reason][2], segments[3], time, providerDepartments[0], department);
                    }
                }
            }
        }
        return PortalStubServer.xml(xml.append("</Slots></GetSlotsResponse>").toString());
    }

    private void appendSlot(StringBuilder xml, String visitType, String date, String time, String provider, String department) {
        String[] dept = departments.get(department);
        String when = "<Date>" + date + "</Date><Time>" + time + "</Time><Length>" + SLOT_LENGTH + "</Length>";
        xml.append("<Slot>").append(when).append("<Appointments><SlotAppointment><Index>0</Index><Pools>")
                .append("<SlotAppointmentPool><Index>0</Index><Options><SlotAppointmentPoolOption><Line>1</Line>")
                .append("<VisitTypeID>").append(visitType).append("</VisitTypeID>").append(when)
                .append("<Resource><Provider><ID>").append(provider).append("</ID><Name>").append(providers.get(provider)[0])
                .append("</Name></Provider><Department><ID>").append(department).append("</ID><Name>").append(dept[0])
                .append("</Name></Department><Center><ID>").append(dept[1]).append("</ID></Center></Resource>")
                .append("</SlotAppointmentPoolOption></Options></SlotAppointmentPool></Pools></SlotAppointment></Appointments></Slot>");
    }

    private static String find(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group(1) : "";
    }

    private static Date parse(String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            format.setLenient(false);
            return format.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    private static String decode(String segment) {
        try {
            return URLDecoder.decode(segment, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
