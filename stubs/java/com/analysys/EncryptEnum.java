// Stand-in for Analysys' EncryptEnum: how uploads are encrypted.
package com.analysys;

public enum EncryptEnum {
    AES
}
