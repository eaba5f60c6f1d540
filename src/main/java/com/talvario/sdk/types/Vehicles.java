package com.talvario.sdk.types;

import java.util.List;

/** The answer of the vehicle paths (/get_vehicles_v2, add/update): the user's vehicles. Written from VehicleDb. */
public class Vehicles extends AppServerResponse {
    public List<Vehicle> vehicles;
}
