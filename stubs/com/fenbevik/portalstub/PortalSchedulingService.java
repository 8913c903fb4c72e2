/*
 * Stand-in for the portal server's scheduling web services (part of PortalStubServer): keeps a
 * provider directory (providers with their departments and centers, visit reasons with their
 * visit types) and the open slots it gives each provider's departments (weekdays at 9:00, 10:30
 * and 14:00, 30 minutes).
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

import okhttp3.mockwebserver.MockResponse;

class PortalSchedulingService {
    private static final List<String> SLOT_TIMES = Arrays.asList("09:00", "10:30", "14:00");
    private static final int SLOT_LENGTH = 30;

    /** Visit reasons by index: title and visit type. */
    final String[][] reasons = {{"Office visit", "1001"}, {"Follow-up visit", "1002"}};
    /** Providers: id to name. */
    final Map<String, String> providers = new LinkedHashMap<>();
    /** Departments: id to name and center id. */
    final Map<String, String[]> departments = new LinkedHashMap<>();

    PortalSchedulingService() {
        providers.put("P100", "Dana Reyes, MD");
        providers.put("P200", "Sam Okafor, NP");
        departments.put("D10", new String[]{"Family Medicine", "C1"});
        departments.put("D20", new String[]{"Internal Medicine", "C2"});
    }

    /** The answer to a scheduling/... service, or null when the service is not one of these. */
    MockResponse answer(String[] segments) {
        if (segments.length >= 5 && "slots".equals(segments[1])) {
            return slots(segments);
        }
        return null;
    }

    /** scheduling/slots/{reason index}/{date}/{use teams}/{provider:department,department}... */
    private MockResponse slots(String[] segments) {
        int reason;
        Date date;
        try {
            reason = Integer.parseInt(segments[2]);
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(segments[3]);
        } catch (NumberFormatException | ParseException e) {
            return PortalStubServer.error(400, "Bad slot request");
        }
        if (reason < 0 || reason >= reasons.length) {
            return PortalStubServer.error(400, "No such reason for visit");
        }
        StringBuilder xml = new StringBuilder("<GetSlotsResponse><Slots>");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        if (weekday != Calendar.SATURDAY && weekday != Calendar.SUNDAY) {
            for (String time : SLOT_TIMES) {
                for (int i = 5; i < segments.length; i++) {
                    String[] providerDepartments = decode(segments[i]).split(":", 2);
                    if (!providers.containsKey(providerDepartments[0]) || providerDepartments.length < 2) {
                        continue;
                    }
                    for (String department : providerDepartments[1].split(",")) {
                        if (departments.containsKey(department)) {
                            appendSlot(xml, reasons[reason][1], segments[3], time, providerDepartments[0], department);
                        }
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
                .append("<Resource><Provider><ID>").append(provider).append("</ID><Name>").append(providers.get(provider))
                .append("</Name></Provider><Department><ID>").append(department).append("</ID><Name>").append(dept[0])
                .append("</Name></Department><Center><ID>").append(dept[1]).append("</ID></Center></Resource>")
                .append("</SlotAppointmentPoolOption></Options></SlotAppointmentPool></Pools></SlotAppointment></Appointments></Slot>");
    }

    private static String decode(String segment) {
        try {
            return URLDecoder.decode(segment, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
