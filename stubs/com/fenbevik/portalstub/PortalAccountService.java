/*
 * Stand-in for the portal server's account services (part of PortalStubServer), for a signed-in
 * session's user: re-authentication (authenticate: the user's password and organization website
 * must match) and the user's devices with a passcode or biometric login (list, add with the
 * password, giving the device a login token; save its push setting; remove one or all).
 */
package com.fenbevik.portalstub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;

class PortalAccountService {
    /** A device: id, name, type (Passcode or Biometric), push status (On or Off) and login token. */
    static class Device {
        String id;
        String name;
        String type;
        String pnStatus = "Off";
        String token;
    }

    /** Each user's devices by username. */
    final Map<String, Map<String, Device>> devices = new LinkedHashMap<>();

    List<Device> devicesOf(String username) {
        return new ArrayList<>(devices.computeIfAbsent(username, u -> new LinkedHashMap<>()).values());
    }

    MockResponse answer(String service, String body, String username, String password, String orgId) {
        Map<String, Device> mine = devices.computeIfAbsent(username, u -> new LinkedHashMap<>());
        switch (service) {
            case "authenticate": {
                boolean ok = username.equalsIgnoreCase(PortalStubServer.element(body, "Username"))
                        && password.equals(PortalStubServer.element(body, "Password"))
                        && orgId.equals(PortalStubServer.element(body, "WebsiteName"));
                return PortalStubServer.xml("<AuthenticateResponse><Status>" + (ok ? "Success" : "Failed") + "</Status></AuthenticateResponse>");
            }
            case "devices/list": {
                StringBuilder list = new StringBuilder("<Devices>");
                for (Device device : mine.values()) {
                    list.append("<Device><DeviceId>").append(device.id).append("</DeviceId><Name>").append(device.name)
                            .append("</Name><DeviceType>").append(device.type).append("</DeviceType><PnStatus>")
                            .append(device.pnStatus).append("</PnStatus></Device>");
                }
                return PortalStubServer.xml(list.append("</Devices>").toString());
            }
            case "devices/add": {
                String deviceId = PortalStubServer.element(body, "DeviceId");
                if (deviceId == null || deviceId.isEmpty() || !password.equals(PortalStubServer.element(body, "Password"))) {
                    return PortalStubServer.xml("<AddDeviceResponse><Status>Failed</Status></AddDeviceResponse>");
                }
                Device device = new Device();
                device.id = deviceId;
                device.name = PortalStubServer.element(body, "Name");
                device.type = PortalStubServer.element(body, "DeviceType");
                device.token = UUID.randomUUID().toString();
                mine.put(deviceId, device);
                return PortalStubServer.xml("<AddDeviceResponse><Status>Succeeded</Status><Token>" + device.token + "</Token></AddDeviceResponse>");
            }
            case "devices/save": {
                Device device = mine.get(PortalStubServer.element(body, "DeviceId"));
                if (device != null) {
                    device.pnStatus = PortalStubServer.element(body, "PnStatus");
                }
                return PortalStubServer.xml("<SaveDeviceResponse><Success>" + (device != null) + "</Success></SaveDeviceResponse>");
            }
            case "devices/remove": {
                boolean removed = mine.remove(PortalStubServer.element(body, "DeviceId")) != null;
                return PortalStubServer.xml("<RemoveDeviceResponse><Success>" + removed + "</Success></RemoveDeviceResponse>");
            }
            case "devices/removeall":
                mine.clear();
                return PortalStubServer.xml("<RemoveDeviceResponse><Success>true</Success></RemoveDeviceResponse>");
            default:
                return null;
        }
    }
}
