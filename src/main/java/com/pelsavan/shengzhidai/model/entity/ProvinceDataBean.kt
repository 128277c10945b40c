package com.pelsavan.shengzhidai.model.entity

/**
 * A province, city or district from province_data.json. Its text is its name: the picker lists it so,
 * and the district is written into the address by string template.
 */
class ProvinceDataBean(var name: String = "", var code: String = "") {
    override fun toString(): String = name
}
