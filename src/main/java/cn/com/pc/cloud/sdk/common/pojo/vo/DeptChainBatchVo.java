/*
 * Pairs one requested dept id with its chain of dept entries.
 */
package cn.com.pc.cloud.sdk.common.pojo.vo;

import java.util.List;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class DeptChainBatchVo {
    private Long id;
    private List<DeptChainVo> chain;
}
