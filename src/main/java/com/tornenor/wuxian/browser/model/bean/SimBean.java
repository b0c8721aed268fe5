/*
 * Snapshot of device, SIM, network and build values, filled once by the constructor. It has no
 * getters, so serialisation reads the fields directly.
 */
package com.tornenor.wuxian.browser.model.bean;

/**
 * Device and SIM details uploaded once after sign-up. Only serialised to JSON.
 */
public class SimBean {
    /**
     * The snake_case field names serve as the JSON keys, so renaming a field changes the uploaded
     * payload.
     */
    private String device_id;
    private String subscriber_id;
    private String sim_serial_number;
    private String line1_number;
    private String sim_operator;
    private String sim_operator_name;
    private String sim_country_iso;
    private String network_operator;
    private String network_operator_name;
    private String network_country_iso;
    private String baseband;
    private String build_flavor;
    private String product_board;
    private String board_platform;
    private String cgroup;

    /**
     * Fifteen String parameters are stored in the order given and are not checked. Swapping two
     * arguments still compiles and silently sends values under the wrong keys. Any of them may be
     * null, and whether a null is sent then depends on the serialiser.
     */
    public SimBean(String device_id, String subscriber_id, String sim_serial_number, String line1_number,
                   String sim_operator, String sim_operator_name, String sim_country_iso,
                   String network_operator, String network_operator_name, String network_country_iso,
                   String baseband, String build_flavor, String product_board, String board_platform,
                   String cgroup) {
        this.device_id = device_id;
        this.subscriber_id = subscriber_id;
        this.sim_serial_number = sim_serial_number;
        this.line1_number = line1_number;
        this.sim_operator = sim_operator;
        this.sim_operator_name = sim_operator_name;
        this.sim_country_iso = sim_country_iso;
        this.network_operator = network_operator;
        this.network_operator_name = network_operator_name;
        this.network_country_iso = network_country_iso;
        this.baseband = baseband;
        this.build_flavor = build_flavor;
        this.product_board = product_board;
        this.board_platform = board_platform;
        this.cgroup = cgroup;
    }
}
