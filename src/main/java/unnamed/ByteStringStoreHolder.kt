/*
 * Wraps a protobuf ByteStringStore builder behind a factory. create takes the builder, addPayload
 * sets its payload field and replaces any earlier value, and build produces the message.
 */
package unnamed

import com.google.protobuf.ByteString

class ByteStringStoreHolder private constructor(
    private val builder: ByteStringStoreOuterClass.ByteStringStore.Builder
) {
    // 빌드 메서드
    fun build(): ByteStringStoreOuterClass.ByteStringStore {
        return builder.build()
    }
    
    // 추가 메서드
    fun addPayload(value: ByteString) {
        builder.setPayload(value)
    }
    
    companion object ByteStringStoreHolderFactory {        
        fun create(builder: ByteStringStoreOuterClass.ByteStringStore.Builder): ByteStringStoreHolder {
            return ByteStringStoreHolder(builder)
        }
    }
}
