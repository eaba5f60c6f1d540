/*
 * Static integer resource identifiers for a version tag string and a network security XML config,
 * grouped in nested classes whose private constructors block instantiation.
 */
package com.talvario.sdk.core;

public final class SdkResources {
    private SdkResources() {
        // You can't use me
    }

    public static final class string {
        public static int sdk_version_tag = 2131821270;

        private string() {
        }
    }

    public static final class xml {
        public static int network_security_config = 2132017156;

        private xml() {
        }
    }
}
