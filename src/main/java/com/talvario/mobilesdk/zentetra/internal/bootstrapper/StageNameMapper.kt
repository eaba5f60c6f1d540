/*
 * Gives each BootstrapStage a fixed name that matches its identifier. Java callers reach it
 * through the StageNameMapper class.
 */
@file:JvmName("StageNameMapper")

package com.talvario.mobilesdk.zentetra.internal.bootstrapper

/**
 * The when has no else branch, so a new stage will not compile until it gets a name here.
 */
fun BootstrapStage.toName(): String = when (this) {
    BootstrapStage.None -> "None"
    BootstrapStage.InitWait -> "InitWait"
    BootstrapStage.BatteryCheck -> "BatteryCheck"
    BootstrapStage.PermissionCheck -> "PermissionCheck"
    BootstrapStage.LocationCheck -> "LocationCheck"
    BootstrapStage.Detecting -> "Detecting"
}
