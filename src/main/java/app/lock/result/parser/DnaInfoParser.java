/*
 * Walks a type-length-value payload from the lock and fills a DnaInfo with whichever items it
 * finds. Each item is a length byte, a type byte and the rest of the item as payload. The type
 * picks which setter gets the payload and how it is read: as a string or as an 8-, 16- or 32-bit
 * number. Items may come in any order, and an item whose type is not handled is stepped over.
 */
package app.lock.result.parser;

import android.util.Log;

import com.example.hxjblinklibrary.blinkble.entity.reslut.DnaInfo;

import java.util.Arrays;

import app.ble.command.DataBuffer;
import no.nordicsemi.android.ble.data.Data;

public class DnaInfoParser {

    public static DnaInfo parseDnaInfo(DataBuffer dataBuffer){
        DnaInfo dnaInfo = new DnaInfo();
        int index = 0;
        // The loop ends at the end of the buffer or at the first malformed item. Fields already
        // set are kept, so a truncated payload still yields a partly filled DnaInfo.
        while (index < dataBuffer.size()){
            //长度字节包含type本身
            int strLength = dataBuffer.getIntValue(Data.FORMAT_UINT8, index);
            index += 1;
            // A length of 0 would leave index stuck and loop forever, and a length running past
            // the end would make copyOfRange pad with zeros, so both cases stop the walk.
            if (strLength < 1 || index + strLength > dataBuffer.size()) {
                break;
            }
            int type = dataBuffer.getIntValue(Data.FORMAT_UINT8, index);

            Log.d("","" + (byte) type);

            //截取type的内容
            byte[] buffer = Arrays.copyOfRange(dataBuffer.getValue(), index + 1, index + strLength);
            DataBuffer param = new DataBuffer(buffer);
            // Stepping past the whole item here, before the switch, keeps the walk in step even
            // for types the switch ignores.
            index += strLength;

            Log.d("",param.toString());

            // There is no default branch, so unknown types are skipped without error, and a
            // repeated type overwrites the earlier value.
            switch (type) {
                case 0x01:
                    //MAC
                    dnaInfo.setMac(param.getString());
                    break;
                case 0x02:
                    //初始化标签
                    dnaInfo.setInitTag(param.getLongValue(Data.FORMAT_UINT32, 0));
                    break;
                case 0x03:
                    //蓝牙芯片类型
                    dnaInfo.setDeviceType(param.getIntValue(Data.FORMAT_UINT8, 0));
                    break;
                case 0x04:
                    //硬件版本号
                    dnaInfo.setHardWareVer(param.getStringValue(0));
                    break;
                case 0x05:
                    //软件版本号
                    dnaInfo.setSoftWareVer(param.getStringValue(0));
                    break;
                case 0x06:
                    //协议号
                    dnaInfo.setProtocolVer(param.getIntValue(Data.FORMAT_UINT16, 0));
                    break;
                case 0x07:
                    //支持的指令集
                    dnaInfo.setAppCmdSets(param.getIntValue(Data.FORMAT_UINT8, 0));
                    break;
                case 0x08:
                    //AES专用密钥
                    dnaInfo.setDnaAes128Key(param.getStringValue(0));
                    break;
                case 0x09:
                    dnaInfo.setAuthorizedRoot(param.getString());
                    break;
                case 0x0A:
                    dnaInfo.setAuthorizedUser(param.getString());
                    break;
                case 0x0B:
                    dnaInfo.setAuthorizedTempUser(param.getString());
                    break;
                case 0x0C:
                    //RF模块类型
                    dnaInfo.setrFMoudleType(param.getIntValue(Data.FORMAT_UINT8, 0));
                    break;
                case 0x0D:
                    //锁类型识别字
                    dnaInfo.setLockFunctionType(param.getIntValue(Data.FORMAT_UINT16, 0));
                    break;
                case 0x0E:
                    //最大允许音量
                    dnaInfo.setMaximumVolume(param.getIntValue(Data.FORMAT_UINT8, 0));
                    break;
                case 0x0F:
                    //标准用户最大数量
                    dnaInfo.setMaximumUserNum(param.getIntValue(Data.FORMAT_UINT16, 0));
                    break;
                case 0x10:
                    //锁的菜单功能
                    dnaInfo.setMenuFeature(param.getIntValue(Data.FORMAT_UINT8, 0));
                    break;
                case 0x11:
                    //最大指纹数量
                    dnaInfo.setFingerPrintfNum(param.getIntValue(Data.FORMAT_UINT8, 0));
                    break;
                case 0x12:
                    //项目ID
                    dnaInfo.setProjectID(param.getLongValue(Data.FORMAT_UINT32, 0));
                    break;
                case 0x13:
                    //RF所对应的MAC
                    dnaInfo.setRFModuleMac(param.getString());
                    break;

            }

        }
        return dnaInfo;


    }
}
