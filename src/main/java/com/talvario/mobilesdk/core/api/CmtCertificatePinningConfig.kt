package com.talvario.mobilesdk.core.api

/**
 *  [CmtCertificatePinningConfig] is used to control certificate pinning configuration in SDK.
 *  - [enabled] In case when it is set to `false`, certificate pinning will be disabled.
 *  - [publicKeyHashes] - Hashes of public key used for certificate pinning
 *  Allowed format: hexadecimal strings starting with 'sha256/' representing hashes of public keys.
 *  Example: Bas64: BK/HNH7b20LI3DInXdjtfhzeIQBWPGa4Gf1p5sYuH5o= Hash: sha256/0abfc7347edbb442c8dc3227769d6df8e15869ba14b
 * */
data class CmtCertificatePinningConfig @JvmOverloads constructor(
    val enabled: Boolean = true,
    val publicKeyHashes: List<String> = emptyList(),
)
