/*
 * Stand-in for the portal server's restricted-access tokens and COVID-19 status (part of
 * PortalStubServer): a signed-in user gets a token for the pre-login COVID-19 status
 * (restrictedAccess/create) and may remove it (restrictedAccess/remove); covidStatus answers,
 * for a token it issued, the status it keeps for the token's patient, and refuses any other token.
 */
package com.fenbevik.portalstub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;

class PortalCovidService {
    /** A patient's status: vaccination status, fully vaccinated, its detail line, latest test result, barcodes. */
    static class Status {
        String vaccinationStatus = "NotStarted";
        boolean fullyVaccinated;
        String detail;
        String testResult = "Unknown";
        List<String> barcodes = new ArrayList<>();
    }

    /** The issued tokens: token to username and patient name. */
    final Map<String, String[]> tokens = new HashMap<>();
    /** Each patient's status by username. */
    final Map<String, Status> statuses = new HashMap<>();

    /** username and name are the session's user, or null when the request has no session. */
    MockResponse answer(String service, String body, String username, String name) {
        if ("covidStatus".equals(service)) {
            String[] owner = tokens.get(PortalStubServer.element(body, "Token"));
            if (owner == null) {
                return PortalStubServer.error(401, "This device can no longer show the COVID-19 status. Turn it on again in account settings.");
            }
            Status status = statuses.getOrDefault(owner[0], new Status());
            StringBuilder answer = new StringBuilder("<CovidStatus><PatientName>").append(owner[1]).append("</PatientName>")
                    .append("<VaccinationStatus>").append(status.vaccinationStatus).append("</VaccinationStatus>")
                    .append("<FullyVaccinated>").append(status.fullyVaccinated).append("</FullyVaccinated>")
                    .append("<TestResult>").append(status.testResult).append("</TestResult>");
            if (status.detail != null) {
                answer.append("<VaccinationDetail>").append(status.detail).append("</VaccinationDetail>");
            }
            for (String barcode : status.barcodes) {
                answer.append("<Barcode>").append(barcode).append("</Barcode>");
            }
            return PortalStubServer.xml(answer.append("</CovidStatus>").toString());
        }
        if (username == null) {
            return PortalStubServer.error(401, "No session");
        }
        switch (service) {
            case "restrictedAccess/create": {
                if (!"PreloginCovidStatus".equals(PortalStubServer.element(body, "Type"))
                        || !username.equalsIgnoreCase(PortalStubServer.element(body, "Username"))) {
                    return PortalStubServer.error(400, "No token of that type for that user");
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, new String[]{username.toLowerCase(java.util.Locale.ROOT), name});
                return PortalStubServer.xml("<CreateRestrictedAccessTokenResponse><Token>" + token + "</Token></CreateRestrictedAccessTokenResponse>");
            }
            case "restrictedAccess/remove": {
                String token = PortalStubServer.element(body, "Token");
                String[] owner = tokens.get(token);
                boolean removed = owner != null && owner[0].equalsIgnoreCase(username) && tokens.remove(token) != null;
                return PortalStubServer.xml("<RemoveRestrictedAccessTokenResponse><Success>" + removed + "</Success></RemoveRestrictedAccessTokenResponse>");
            }
            default:
                return null;
        }
    }
}
