/*
 * Converts between Bluetooth objects and JSON messages. Parsers read scan results, GATT service
 * trees and characteristic handle maps from Gson JsonObjects. Builders produce request strings for
 * connect, discover, keepalive, disconnect, indicate-done, read and write. Every builder except
 * the connect request starts from baseJsonObject, which fills the four addressing fields, and then
 * adds a "type" plus any handle or payload. Parsers use get(...).asX with no defaults, so a
 * missing key makes get return null and the Kotlin call fails with an exception.
 */
package com.talvario.sdk.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Locale
import java.util.UUID

fun getMacFromJson(jsonObject: JsonObject): String = jsonObject.get("mac").asString

fun getRssiFromJson(jsonObject: JsonObject): Int = jsonObject.get("rssi").asInt

fun getDataFromJson(jsonObject: JsonObject): ByteArray {
    // The "data" field is hex text decoded by StringUtil.hexToBytes. The !! turns a null result
    // into a NullPointerException instead of an empty record.
    return StringUtil.hexToBytes(jsonObject.get("data").asString)!!
}

fun getBluetoothDeviceFromJson(jsonObject: JsonObject): CmtBluetoothDevice {
    // Only "mac" is read, so the device carries nothing but its address.
    val mac = getMacFromJson(jsonObject)
    return CmtBluetoothDeviceMock(mac)
}

/**
 * One object supplies all three parts: "data" for the record, "mac" for the device and "rssi" for
 * the signal strength.
 */
fun getScanResultFromJson(jsonObject: JsonObject): CmtScanResult {
    val record = getScanRecordFromJson(jsonObject)
    val device = getBluetoothDeviceFromJson(jsonObject)
    val rssi = getRssiFromJson(jsonObject)
    return CmtScanResultMock(record, rssi, device)
}

fun getScanRecordFromJson(jsonObject: JsonObject): CmtScanRecord =
    CmtScanRecordMock(getDataFromJson(jsonObject))

/**
 * This builder does not use baseJsonObject, so the message has no "pport" field and carries only
 * the central's port.
 */
fun getConnectRequestJsonString(pmac: String, cmac: String, cport: Int): String {
    val jsonObject = JsonObject()
    jsonObject.addProperty("type", BtMessageType.CONNECT.value)
    jsonObject.addProperty("central", cmac)
    jsonObject.addProperty("peripheral", pmac)
    jsonObject.addProperty("cport", cport)
    return jsonObject.toString()
}

fun getDiscoverServicesRequestJsonString(
    pmac: String,
    cmac: String,
    pport: Int,
    cport: Int
): String = baseJsonObject(pmac, cmac, pport, cport).apply {
    this.addProperty("type", BtMessageType.DISCOVER.value)
}.toString()

fun getTypeFromJson(jsonObject: JsonObject): BtMessageType =
    BtMessageType.getTypeFromString(jsonObject.get("type").asString)

fun getPPortFromJson(jsonObject: JsonObject): Int = jsonObject.get("pport").asInt

fun getHandleFromJson(jsonObject: JsonObject): Int = jsonObject.get("handle").asInt

fun getRequestResponseFromJson(jsonObject: JsonObject): Boolean =
    jsonObject.get("request_response").asBoolean

/**
 * The flag is sent unchanged under "request_response", the key that getRequestResponseFromJson
 * reads back.
 */
fun getKeepAliveJsonString(
    pmac: String,
    cmac: String,
    pport: Int,
    cport: Int,
    request_response: Boolean,
): String {
    val jsonObject = baseJsonObject(pmac, cmac, pport, cport)
    jsonObject.addProperty("type", BtMessageType.KEEPALIVE.value)
    jsonObject.addProperty("request_response", request_response)
    return jsonObject.toString()
}

/**
 * Note the mapping: "central" takes cmac and "peripheral" takes pmac. Callers add "type"
 * afterwards, and addProperty with a key already present replaces its value.
 */
private fun baseJsonObject(pmac: String, cmac: String, pport: Int, cport: Int): JsonObject {
    val jsonObject = JsonObject()
    jsonObject.addProperty("central", cmac)
    jsonObject.addProperty("peripheral", pmac)
    jsonObject.addProperty("cport", cport)
    jsonObject.addProperty("pport", pport)
    return jsonObject
}

fun getDisconnectJsonString(pmac: String, cmac: String, pport: Int, cport: Int): String {
    val jsonObject = baseJsonObject(pmac, cmac, pport, cport)
    jsonObject.addProperty("type", BtMessageType.DISCONNECT.value)
    return jsonObject.toString()
}

fun getIndicateDoneJsonString(
    pmac: String,
    cmac: String,
    pport: Int,
    cport: Int,
    handle: Int,
): String {
    val jsonObject = baseJsonObject(pmac, cmac, pport, cport)
    jsonObject.addProperty("handle", handle)
    jsonObject.addProperty("type", BtMessageType.INDICATE_DONE.value)
    return jsonObject.toString()
}

/**
 * Each element of "services" must be a JSON object, because asJsonObject throws otherwise. An
 * empty array gives an empty list.
 */
fun getServicesListFromJson(jsonObject: JsonObject): List<BluetoothGattService> {
    val services = jsonObject.get("services")
    val serviceArray = services.asJsonArray
    val list = mutableListOf<BluetoothGattService>()
    for (service in serviceArray) {
        val unwrap = service.asJsonObject
        val newService = getServiceFromJson(unwrap)
        list.add(newService)
    }
    return list
}

fun getServiceFromJson(jsonObject: JsonObject): BluetoothGattService {
    val uuidVal = jsonObject.get("service_uuid")
    val arr = jsonObject.get("characteristics")
    val uuid = uuidVal.asString
    // Every service is created as primary, whatever the JSON describes.
    val service =
        BluetoothGattService(UUID.fromString(uuid), BluetoothGattService.SERVICE_TYPE_PRIMARY)
    val array = arr.asJsonArray
    for (i in 0..<array.size()) {
        val element = array[i]
        val unwrap = element.asJsonObject
        val char = getCharFromJson(unwrap)
        service.addCharacteristic(char)
    }
    return service
}

/**
 * Turns property names into bitmasks, lowercasing each name with the default locale and ignoring
 * unknown names. "notify" and "indicate" set property bits only, with no permission bits. For
 * example, ["Read", "WriteWithoutResponse"] yields PROPERTY_READ|PROPERTY_WRITE_NO_RESPONSE and
 * PERMISSION_READ|PERMISSION_WRITE.
 */
@SuppressLint("MissingPermission")
fun getCharFromJson(jsonObject: JsonObject): BluetoothGattCharacteristic {
    val uuidVal = jsonObject.get("characteristic_uuid")
    val propsInputVal = jsonObject.get("properties")
    val props = propsInputVal.asJsonArray
    val uuid = uuidVal.asString
    var p = 0
    var permissions = 0
    for (i in 0..<props.size()) {
        val prop = props[i].asString.lowercase(Locale.getDefault())
        when (prop) {
            "read" -> {
                p = p or BluetoothGattCharacteristic.PROPERTY_READ
                permissions = permissions or BluetoothGattCharacteristic.PERMISSION_READ
            }

            "write" -> {
                p = p or BluetoothGattCharacteristic.PROPERTY_WRITE
                permissions = permissions or BluetoothGattCharacteristic.PERMISSION_WRITE
            }

            "notify" -> {
                p = p or BluetoothGattCharacteristic.PROPERTY_NOTIFY
            }

            "writewithoutresponse" -> {
                p = p or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                permissions = permissions or BluetoothGattCharacteristic.PERMISSION_WRITE
            }

            "indicate" -> {
                p = p or BluetoothGattCharacteristic.PROPERTY_INDICATE
            }
        }
    }
    val char = BluetoothGattCharacteristic(UUID.fromString(uuid), p, permissions)
    // The infix and binds tighter than !=, so this tests (p and flag) != 0. The no-response write
    // type wins even when PROPERTY_WRITE is also set.
    if (p and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE != 0) {
        char.writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
    } else {
        char.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
    }
    return char
}

/**
 * Flattens all services into one map, from characteristic UUID to "handle".
 */
fun getHandleMapFromJson(jsonObject: JsonObject): Map<String, Int> {
    val result = HashMap<String, Int>()
    val services: JsonArray = jsonObject.getAsJsonArray("services")
    for (i in 0..<services.size()) {
        val service = services[i].asJsonObject
        val characteristics = service.getAsJsonArray("characteristics")
        for (j in 0..<characteristics.size()) {
            val char = characteristics[j].asJsonObject
            // The round trip through UUID.fromString and toString makes the keys canonical
            // lowercase text. Lookups must therefore use UUID.toString() form. A UUID that appears
            // in more than one service keeps the handle seen last.
            val key = UUID.fromString(char.get("characteristic_uuid").asString)
            val handle = char.get("handle").asInt
            result[key.toString()] = handle
        }
    }
    return result
}

fun getReadRequestJson(
    pmac: String,
    cmac: String,
    pport: Int,
    cport: Int,
    handle: Int
): String {
    val jsonObject = baseJsonObject(pmac, cmac, pport, cport)
    jsonObject.addProperty("type", BtMessageType.READ.value)
    jsonObject.addProperty("handle", handle)
    return jsonObject.toString()
}

fun getWriteRequestJson(
    pmac: String,
    cmac: String,
    pport: Int,
    cport: Int,
    handle: Int,
    isCommand: Boolean,
    data: ByteArray
): String {
    val jsonObject = baseJsonObject(pmac, cmac, pport, cport)
    // isCommand chooses the COMMAND type instead of WRITE, and the rest of the message is the
    // same. The payload goes out as hex text from StringUtil.getHex.
    if (isCommand) {
        jsonObject.addProperty("type", BtMessageType.COMMAND.value)
    } else {
        jsonObject.addProperty("type", BtMessageType.WRITE.value)
    }
    jsonObject.addProperty("handle", handle)
    jsonObject.addProperty("data", StringUtil.getHex(data, null))
    return jsonObject.toString()
}
