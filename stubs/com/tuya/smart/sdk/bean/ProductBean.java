// Stand-in for the Tuya SDK (library not served): the product a device is an instance of.
package com.tuya.smart.sdk.bean;

public class ProductBean {
    private final String category;
    private final SchemaInfo schemaInfo;

    public ProductBean(String category, String schema) {
        this.category = category;
        this.schemaInfo = new SchemaInfo(schema);
    }

    /** Product category code; "sp" is a smart camera. */
    public String getCategory() {
        return category;
    }

    public SchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    public static class SchemaInfo {
        private final String schema;

        SchemaInfo(String schema) {
            this.schema = schema;
        }

        /** The schema as a JSON array of data points (see DeviceBean.getSchemaMap). */
        public String getSchema() {
            return schema;
        }
    }
}
