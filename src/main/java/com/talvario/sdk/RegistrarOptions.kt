package com.talvario.sdk

/**
 * Options of a scan registrar; the registrars here pass none. Written from its callers.
 */
class RegistrarOptions
