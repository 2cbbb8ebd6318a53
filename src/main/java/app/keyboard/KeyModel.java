/*
 * Immutable description of one keyboard key: its label, KeyType, numeric id, sub-symbols, layout
 * weight and corner subscripts. Equality compares all six fields, using Float.compare for the
 * weight. hashCode mixes the same six fields, so the two stay consistent.
 */
package app.keyboard;

import java.util.List;
import java.util.Objects;

import app.util.text.StringHelper;
import kotlin.collections.CollectionsKt;

public final class KeyModel {
    public final String keyMain;
    public final KeyType keyType;
    public final int keyId;
    public final List<String> keySubSymbol;
    public final float keyWeight;
    public final List<String> keySubscript;

    public KeyModel(String keyMain, KeyType keyType, int keyId, List<String> keySubSymbol, float keyWeight, List<String> keySubscript) {
        this.keyMain = keyMain;
        this.keyType = keyType;
        this.keyId = keyId;
        this.keySubSymbol = keySubSymbol;
        this.keyWeight = keyWeight;
        this.keySubscript = keySubscript;
    }

    /**
     * @param keyMain 按键显示名
     * @param keyType 按键类型
     * @param keyId   按键ID
     * @param keySubSymbol 子符号
     * @param keyWeight 按键所占权重
     * @param keySubscript  角标
     * @param i 位掩码：0x10 使用默认权重 10，0x20 使用四个空角标
     */
    public KeyModel(String keyMain, KeyType keyType, int keyId, List keySubSymbol, float keyWeight, List keySubscript, int i) {
        // Bit 16 of i replaces the weight with 10.0, and bit 32 replaces the subscripts with a
        // list of four empty strings. All other arguments pass through unchanged. Example: i = 48
        // gives weight 10 and four blank subscripts, whatever weight and subscripts were passed
        // in.
        this(keyMain, keyType, keyId, keySubSymbol,
                (i & 16) != 0 ? 10.0F : keyWeight,
                (i & 32) != 0 ? CollectionsKt.listOf(new String[]{"", "", "", ""}) : keySubscript
        );
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof KeyModel) {
                KeyModel model = (KeyModel) other;
                // Float.compare counts NaN as equal to itself and 0.0 as different from -0.0,
                // which matches the floatToIntBits value used in hashCode.
                if (Objects.equals(this.keyMain, model.keyMain) && Objects.equals(this.keyType, model.keyType) && this.keyId == model.keyId && Objects.equals(this.keySubSymbol, model.keySubSymbol) && Float.compare(this.keyWeight, model.keyWeight) == 0 && Objects.equals(this.keySubscript, model.keySubscript)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String main = this.keyMain;
        int result = (main != null ? main.hashCode() : 0) * 31;
        KeyType type = this.keyType;
        // keyId is added directly as an int, between the type's hash and the sub-symbol list's
        // hash.
        result = ((result + (type != null ? type.hashCode() : 0)) * 31 + this.keyId) * 31;
        List list = this.keySubSymbol;
        result = (result + (list != null ? list.hashCode() : 0)) * 31;
        result = (result + Float.floatToIntBits(this.keyWeight)) * 31;
        list = this.keySubscript;
        return result + (list != null ? list.hashCode() : 0);
    }

    @Override
    public String toString() {
        return StringHelper.newBuilder("KeyPerson(keyMain=").append(this.keyMain).append(", keyType=").append(this.keyType).append(", keyID=").append(this.keyId).append(", keySubSymbol=").append(this.keySubSymbol).append(", keyWeight=").append(this.keyWeight).append(", keySubscript=").append(this.keySubscript).append(")").toString();
    }
}
