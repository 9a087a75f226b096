package com.jalvolix.mrouter.platform

/** True on a phone: where the VM is Android's. */
fun isMobile(): Boolean = System.getProperty("java.vm.name") == "Dalvik"
